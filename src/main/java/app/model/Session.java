package app.model;

public final class Session {

    /**
     * count starts at zero rather than null, so unboxing it is safe.
     */
    public Integer count = 0;

    public String key;
    public String value;
    public String description;

    public Session(String key, String value, String description) {
        this.key = key;
        this.value = value;
        this.description = description;
    }
}
