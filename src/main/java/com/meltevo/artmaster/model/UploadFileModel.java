/*
 * Holds an upload reply: the class adds a data wrapper to what ModelBase declares, and the wrapper
 * carries one file_url String.
 */
package com.meltevo.artmaster.model;

public class UploadFileModel extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * Null until set; stored as given, with no URL check.
         */
        private String file_url;

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
