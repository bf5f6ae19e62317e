/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.config;

import android.app.Application;

public class EmarsysConfig {

    private final Application application;
    private final String applicationCode;
    private final String merchantId;

    private EmarsysConfig(Builder builder) {
        application = builder.application;
        applicationCode = builder.applicationCode;
        merchantId = builder.merchantId;
    }

    public Application getApplication() {
        return application;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public static class Builder {
        private Application application;
        private String applicationCode;
        private String merchantId;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder applicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
            return this;
        }

        public Builder merchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public EmarsysConfig build() {
            return new EmarsysConfig(this);
        }
    }
}
