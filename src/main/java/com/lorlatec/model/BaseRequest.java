/*
 * Plain holder for four request strings with a getter and setter each and no checks, so null or
 * empty values are kept as given.
 */
package com.lorlatec.model;

        public class BaseRequest {

            /**
             * Gson would use these field names, not the accessor names, as JSON keys when
             * serializing this object.
             */
            String api_name, inst_key, app_key, acc_token;



            public String getApiName() {
                return api_name;
            }

            public void setApiName(String api_name) {
                this.api_name = api_name;
            }

            public String getInstKey() {
                return inst_key;
            }

            public void setInstKey(String instKey) {
                this.inst_key = instKey;
            }

            public String getAppKey() {
                return app_key;
            }

            public void setAppKey(String appKey) {
                this.app_key = appKey;
            }

            public String getAccToken() {
                return acc_token;
            }

            public void setAccToken(String accToken) {
                this.acc_token = accToken;
            }
        }
