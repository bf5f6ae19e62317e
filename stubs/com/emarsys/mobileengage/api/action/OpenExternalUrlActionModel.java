/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.action;

import java.net.URL;

/** A link the message opens. */
public class OpenExternalUrlActionModel extends ActionModel {

    private final URL url;

    public OpenExternalUrlActionModel(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }
}
