package com.selderia.meilian.data;

/**
 * Carries either a raw numeric code or a Code value, depending on the constructor; the other is
 * left 0 or null, so callers must check both.
 */
public class EcException extends Exception {

    private static final long serialVersionUID = -3025333989345156753L;

    public static final String HTTP_200_BUT_EMPTY_RESPONSE = "Response succeeded with 200 but response body is empty.";

    /**
     * Check {@link EcException.Code#getMatchingCode} to check
     * if a throwable match with a error
     */
    public enum Code {

        /**
         * assert error,auth error
         */
        ASSERT,

        /**
         * Due to the phone is not connected to the internet.
         */
        OFFLINE(false),

        /**
         * The user don't have an active login
         */
        NO_ACTIVE_LOGIN(false),

        /**
         * The request is success but no content in the response.
         */
        HTTP_200_BUT_EMPTY(false, 200, HTTP_200_BUT_EMPTY_RESPONSE),

        HTTP_304_NOT_MODIFIED(false, 304),

        HTTP_401_NO_TOKEN(401, "Missing oauth_token"),

        HTTP_401_NO_AUTHENTICATION_CHALLENGES(false, 401, "No authentication challenges found"),

        HTTP_401_INVALID_ACCESS_TOKEN(401, "IDENTITY_INVALIDACCESSTOKEN"),

        HTTP_401_LOGIN_FACEBOOK_FAILED(401, "Unable to verify identity with facebook"),

        HTTP_404_LOGIN_EMAIL_FAILED(false, 404, "IDENTITY_EMAILPASSWORDINCORRECT"),

        HTTP_404_RESET_PASSWORD_FAILED(false, 404, "No Account found for email"),

        HTTP_404_NOT_FOUND(false, 404),

        HTTP_405_EMAIL_ALREADY_EXISTS(false, 405, "Account with Email already exists"),

        HTTP_500_PURCHASE_TOKEN_NOT_FOUND(500, "purchaseTokenNotFound"),

        HTTP_500_SERVER_ERROR(500, "Server Error"),

        HTTP_503_SERVICE_UNAVAILABLE(503),

        CONNECTION_FAILED("failed to connect"),
        UNHANDLED();

        /**
         * True by default, so constants built without a boolean argument, such as ASSERT or
         * HTTP_500_SERVER_ERROR, have their cause's stack trace printed.
         */
        private boolean isLogCrash = true;
        /**
         * Zero for constants that take no code, so getMatchingCode(0, t) can return OFFLINE, the
         * first such constant in declaration order.
         */
        private int rawCode;
        private String matcher;

        Code() {
            this.isLogCrash = true;
        }

        Code(int rawCode) {
            this.rawCode = rawCode;
        }

        Code(int rawCode, String matcher) {
            this.rawCode = rawCode;
            this.matcher = matcher;
        }

        Code(String matcher) {
            this.matcher = matcher;
        }

        Code(boolean isLogCrash) {
            this.isLogCrash = isLogCrash;
        }

        Code(boolean isLogCrash, int rawCode) {
            this.isLogCrash = isLogCrash;
            this.rawCode = rawCode;
        }

        Code(boolean isLogCrash, int rawCode, String matcher) {
            this.isLogCrash = isLogCrash;
            this.rawCode = rawCode;
            this.matcher = matcher;
        }

        public boolean isLogCrash() {
            return isLogCrash;
        }

        /**
         * Only safe on constants whose matcher is set; contains(null) on a non-null message throws
         * NullPointerException.
         */
        public boolean match(final String errorMessage) {
            return errorMessage != null && errorMessage.contains(matcher);
        }

        /**
         * Will take an error code and trough a throwable
         * return the predefined code it will be matching.
         *
         * @param code                 the error code
         * @param throwableForMatching The throwable to match for.
         * @return the {@link EcException.Code} matching
         */
        public static Code getMatchingCode(int code, Throwable throwableForMatching) {
            // Declaration order decides: for several constants with the same code, such as the
            // 401s, the first whose matcher hits wins, and one without a matcher wins at once.
            // HTTP_404_NOT_FOUND is therefore a fallback only because it follows the matched 404s.
            for (Code c : values()) {
                if (c.rawCode == code) {
                    if (c.matcher != null) {
                        c = getMatchingCodeByMatcher(c, throwableForMatching);
                        // if there no matching continue the loop
                        if (c == null) {
                            continue;
                        }
                    }
                    return c;
                }
            }
            // Null when no constant has this code, or all with it carry a matcher that no
            // throwable in the chain contains.
            return null;
        }

        /**
         * Will based on a throwable return
         * the predefined code it will be matching.
         *
         * @param throwableForMatching The throwable to match for.
         * @return the {@link EcException.Code} matching
         */
        public static Code getMatchingCode(Throwable throwableForMatching) {
            // Considers only constants with a matcher and ignores the raw code; the first one in
            // declaration order whose text appears in the chain wins.
            for (Code c : values()) {
                if (c.matcher != null) {
                    c = getMatchingCodeByMatcher(c, throwableForMatching);
                    // if there is no matching for this code continue the loop
                    if (c == null) {
                        continue;
                    }
                    return c;
                }
            }
            return null;
        }

        /**
         * Recursivly iterates over the throwable and it cause
         * to return the code if any throwable contains the matcher.
         *
         * @param code      The {@link EcException.Code} to check the matcher for
         * @param throwable The throwable to match for
         * @return the {@link EcException.Code} matching
         */
        private static Code getMatchingCodeByMatcher(Code code, Throwable throwable) {
            // Walks the cause chain and stops when getCause returns null; a message that is null
            // is skipped, not matched.
            if (throwable != null) {
                if (throwable.getMessage() != null && throwable.getMessage().contains(code.matcher)) {
                    return code;
                } else {
                    return getMatchingCodeByMatcher(code, throwable.getCause());
                }
            }
            return null;
        }
    }

    private int rawCode;
    private String message;
    private EcException.Code code;

    public EcException(int code, String message) {
        this(code, message, null);
    }

    public EcException(EcException.Code code) {
        this(code, null, null);
    }

    public EcException(EcException.Code code, String message) {
        this(code, message, null);
    }

    /**
     * Always prints the cause's stack trace, unlike the Code constructor, which honours
     * isLogCrash.
     */
    public EcException(int code, String message, Throwable cause) {
        super(cause);
        this.rawCode = code;
        this.message = message;
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    /**
     * code must not be null, since isLogCrash is read from it before the cause is checked.
     */
    public EcException(EcException.Code code, String message, Throwable cause) {
        super(cause);
        this.code = code;
        this.message = message;
        if (code.isLogCrash() && cause != null) {
            cause.printStackTrace();
        }
    }

    public int getRawCode() {
        return rawCode;
    }

    protected void setRawCode(int rawCode) {
        this.rawCode = rawCode;
    }

    public EcException.Code getCode() {
        return code;
    }

    protected void setCode(EcException.Code code) {
        this.code = code;
    }

    /**
     * Returns only the message given here, never the cause's; null when built from a Code alone.
     */
    @Override
    public String getMessage() {
        return message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

}
