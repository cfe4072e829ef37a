// Stand-in for Firebase: the DataCollectionDefaultChange event type (obfuscated name f_2). Plain stand-in, not the real SDK.
package d.e.d;

public class f_2 {
}
