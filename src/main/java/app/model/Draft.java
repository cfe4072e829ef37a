package app.model;

public class Draft {
    public int id;
    public String title;
    public String body;
    public int priority;
    public String note;

    /**
     * Plain mutable holder; the constructor sets every field and checks none.
     */
    public Draft(int id, String title, String body, int priority, String note) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.priority = priority;
        this.note = note;
    }
}
