/*
 * IOException thrown when no network is connected; it always reports the same fixed message.
 */
package app.network;

import java.io.IOException;

public class NoConnectionException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
