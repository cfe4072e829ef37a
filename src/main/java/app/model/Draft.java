/*
 * Plain mutable holder for a recipe's id, name, cooking time text, like count and url, all set
 * together by the one constructor.
 */
package app.model;

public class Draft {
    public int id;
    public String name;
    public String timeToCook;
    public int like;
    public String url;

    public Draft(int id, String name, String timeToCook, int like, String url) {
        this.id = id;
        this.name = name;
        this.timeToCook = timeToCook;
        this.like = like;
        this.url = url;
    }
}
