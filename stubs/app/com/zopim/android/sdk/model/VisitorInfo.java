// Stand-in for the live chat SDK, which no registry here serves.
package com.zopim.android.sdk.model;

/**
 * The chat visitor's name and phone number.
 */
public class VisitorInfo {
    private final String name;
    private final String phoneNumber;

    private VisitorInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public static class Builder {
        private String name;
        private String phoneNumber;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(name, phoneNumber);
        }
    }
}
