/*
 * Builds the SOAP-type relay request for invoice registration by turning an EInvInfoBean into an
 * XML fragment. Data serialises the bean to JSON with Gson, then walks the tree: each object
 * member becomes <key>…</key> around its converted value, nesting recursively, and each non-object
 * value is written as its string. The resulting text is stored in eInvInfo and logged through
 * Timber.
 */
package com.ixvovo.hty.model.backend.invreg;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.annimon.stream.Stream;

import timber.log.Timber;

public class InvRegBody extends BaseInvRegEncryptRelayBody<InvRegBody.Data> {

    public InvRegBody(Data data) {
        setBody(data);
    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

    public static class Data {

        /**
         * Holds the XML fragment, not the bean; it is rebuilt whenever setEInvInfo is called.
         */
        private String eInvInfo;

        public Data(EInvInfoBean eInvInfoBean) {
            setEInvInfo(eInvInfoBean);
        }

        /**
         * Recursive step: an object opens and closes one tag per member in its entry order, and
         * anything else is emitted with getAsString.
         */
        private String getElementAsXmlString(JsonElement jsonElement) {
            if (jsonElement.isJsonObject()) {
                StringBuilder xmlString = new StringBuilder();
                Stream.of(jsonElement.getAsJsonObject().entrySet()).forEach(entry -> {
                    xmlString.append(String.format("<%s>", entry.getKey()));
                    xmlString.append(getElementAsXmlString(entry.getValue()));
                    xmlString.append(String.format("</%s>", entry.getKey()));
                });
                return xmlString.toString();
            } else {
                return jsonElement.getAsString();
            }
        }

        public void setEInvInfo(EInvInfoBean eInvInfoBean) {
            JsonParser jsonParser = new JsonParser();
            // Example: ConInfo with InvNo "A1", MemNo "M9" and the other fields null gives
            // <ConInfo><InvNo>A1</InvNo><MemNo>M9</MemNo></ConInfo>, because Gson omits null
            // fields by default.
            JsonElement jsonElement = jsonParser.parse(new Gson().toJson(eInvInfoBean));
            StringBuilder xmlString = new StringBuilder();
            // A null bean serialises to JSON null, which is not an object, so eInvInfo becomes an
            // empty string.
            if (jsonElement.isJsonObject()) {
                Stream.of(jsonElement.getAsJsonObject().entrySet()).forEach(entry -> {
                    xmlString.append(String.format("<%s>", entry.getKey()));
                    xmlString.append(getElementAsXmlString(entry.getValue()));
                    xmlString.append(String.format("</%s>", entry.getKey()));
                });
            }
            // The assignment sits inside the log call, so eInvInfo is set and logged in one step.
            Timber.d(this.eInvInfo = xmlString.toString());
        }
    }
}
