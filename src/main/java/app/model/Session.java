package app.model;

public final class Session {

    /**
     * imageRes starts at zero rather than null, so unboxing it is safe.
     */
    public Integer imageRes = 0;

    public String imageUrl;
    public String title;
    public String subtitle;

    public Session(String imageUrl, String title, String subtitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }
}
