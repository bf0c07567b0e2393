/*
 * Contract for using a tool: the presenter uses a count of a tool, and the view receives a result
 * string or an error message.
 */
package com.veldanix.points.ui.tools.use;

import com.veldanix.meten.BasePresenter;
import com.veldanix.points.entity.PointsTool;

public interface ToolUserContract {

    interface View {
        void setPresenter(Presenter presenter);

        void useSucceed(String bookId);

        void useFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void use(PointsTool tool, int num);
    }
}
