package com.ixvirio.app.presentation.home.model;

/**
 * The couple home's point data.
 */
public class HomeCouplesPointModel {

    /**
     * One tip line of the marquee.
     */
    public static class Tips {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
