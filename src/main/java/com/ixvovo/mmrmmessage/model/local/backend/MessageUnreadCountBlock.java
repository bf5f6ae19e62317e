package com.ixvovo.mmrmmessage.model.local.backend;

/** Per inbox: how many messages the member has not read and when the member last read it. */
public class MessageUnreadCountBlock {

    private Count public_message;
    private Count member_message;

    public Count getPublic_message() {
        return public_message == null ? new Count() : public_message;
    }

    public Count getMember_message() {
        return member_message == null ? new Count() : member_message;
    }

    public static class Count {
        private int count;
        private String timestamp;

        public int getCount() {
            return count;
        }

        /** The member's last read time, server format; "" when never read. */
        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }
    }
}
