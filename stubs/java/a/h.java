// Stands in for the HTTP utility library's failed-request type (the "a.h" its callbacks receive).
package a;

public class h {
    public final String url;

    public h(String url) {
        this.url = url;
    }
}
