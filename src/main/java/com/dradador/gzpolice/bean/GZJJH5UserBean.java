package com.dradador.gzpolice.bean;

/** 交通警务网页的用户信息：{"data":{"data":{"utoken":...}}} */
public class GZJJH5UserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserData data;

        public UserData getData() {
            return data;
        }
    }

    public static class UserData {
        private String utoken;

        public String getUtoken() {
            return utoken;
        }
    }
}
