/*
 * Immutable input of a.a, which posts it as a notification.
 */
package d.i.o.k.a;

/**
 * A local notification to show: a tag, the push data as JSON (handed back when the notification is
 * opened), and a title and message; an empty title or message is taken from the data's "title" and
 * "body".
 */
public class d_2 {

    private final String tag;
    /**
     * Passed on unchanged as the notification's EXTRA_MESSAGE. a.a also parses it for title, body
     * and channel_id, and uses an empty object when it is not valid JSON.
     */
    private final String data;
    private final String title;
    private final String message;

    public d_2(String tag, String data, String title, String message) {
        this.tag = tag;
        this.data = data;
        this.title = title;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
