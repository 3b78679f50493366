package com.mivaro.market.core.model;

/**
 * 本类功能：推送消息接口的返回结果，data.list 是一条消息
 */
public class MessageInfo {
    private String msg;// 返回状态 "ok"
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private MsgInfoModel list;

        public MsgInfoModel getList() {
            return list;
        }

        public static class MsgInfoModel {
            private String msg_id;
            private String type;// 1 应用详情，其余见 NotificationTask
            private String type_remark;// 包名或地址，由 type 决定
            private String title;
            private String content;
            private String icon;

            public String getMsg_id() {
                return msg_id;
            }

            public String getType() {
                return type;
            }

            public String getType_remark() {
                return type_remark;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
