/*
 * Part of the stand-in for the firm's web service: one SOAP call being answered.
 */
package stubserver;

import org.json.JSONObject;
import org.w3c.dom.Element;

/** One request: its method, its request element and, once signed in, the employee and firm. */
class Call {
    final String method;
    final Element root;
    JSONObject emp;
    int firm;

    Call(String method, Element root) {
        this.method = method;
        this.root = root;
    }
}
