/*
 * Describes one bridge call as a handler interface name, a function name and a Page parameter
 * object that holds a page number. It has plain accessors and no checks; parameters stays null
 * until it is set.
 */
package com.veldanix.meten_me.model.entity;

public class BridgeParams {

    private String handlerInterface;
    private String function;
    private Page parameters;

    public static class Page {
        /**
         * Package-private, so code in this package can write page without the setter.
         */
        int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    public String getHandlerInterface() {
        return handlerInterface;
    }

    public void setHandlerInterface(String handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public Page getParameters() {
        return parameters;
    }

    public void setParameters(Page parameters) {
        this.parameters = parameters;
    }
}
