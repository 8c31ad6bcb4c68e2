// Stands in for the HTTP utility library's string callback: every answer's body, or the failure.
package com.d.a.a.b;

public abstract class c_2 {
    public c_2() {
    }

    /** A transport failure (no answer at all). */
    public abstract void a(a.h request, Exception e);

    /** The body of an answer, whatever its status code. */
    public abstract void a(String response);
}
