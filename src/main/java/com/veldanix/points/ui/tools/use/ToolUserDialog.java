/*
 * Confirmation dialog for using a points tool. newInstance packs the tool into the arguments and
 * onCreate reads it back. onViewCreated fills in the name, description and owned count, builds a
 * row of quantity checkboxes when several copies may be used at once, and wires the buttons.
 * Commit shows a progress dialog and asks the presenter to use userNum copies. The presenter
 * answers through useSucceed or useFailure, and on success a ToolUseSucceedEvent is posted before
 * the dialog closes.
 */
package com.veldanix.points.ui.tools.use;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.MetenProgressDialog;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.MetenEnglishStartUtils;
import com.veldanix.points.R;
import com.veldanix.points.databinding.DialogPointsToolUseBinding;
import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.event.ToolUseSucceedEvent;

import org.greenrobot.eventbus.EventBus;

public class ToolUserDialog extends DialogFragment implements ToolUserContract.View {
    private DialogPointsToolUseBinding binding;
    private PointsTool tool;
    /**
     * Quantity to use; it starts at 1 and is replaced by the tag of whichever checkbox the
     * listener handles.
     */
    private int userNum=1;
    private ToolUserContract.Presenter presenter;
    private MetenProgressDialog progressDialog;
    public static ToolUserDialog newInstance(PointsTool tool) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tool",tool);
        ToolUserDialog dialog = new ToolUserDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        // tool stays null without arguments, so the dialog has to be built through newInstance,
        // and this key must match the one it writes.
        if(getArguments()!=null){
            tool = getArguments().getParcelable("tool");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is fixed at 300dp converted to pixels. Making the dialog non-cancelable leaves
        // only the cancel button or a successful use to close it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(getContext(),300);
        window.setAttributes(params);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPointsToolUseBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor calls setPresenter on this dialog, which is the only place
        // the presenter field is set, so this has to run before commit can be tapped.
        new ToolUsePresenter(this);
        binding.tvName.setText(tool.getPropName());
        binding.tvDes.setText(tool.getDialogMsg());
        // Number of copies owned; a null detail list counts as zero.
        int total=tool.getUserPropDetails()==null?0:tool.getUserPropDetails().size();
        binding.tvNum.setText("剩余"+tool.getPropName()+"：" + total);
        binding.btnCancel.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        binding.btnCommit.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            // The progress dialog is created once and reused across commits; useSucceed and
            // useFailure both call it.
            if(progressDialog==null){
                progressDialog = new MetenProgressDialog(getActivity());
            }
            progressDialog.show("使用中...");
            if(userNum<1){
                ToastUtil.showShort("请选择使用数量");
            }else {
                presenter.use(tool, userNum);
            }
        });

        // The picker appears only when more than one copy may be used at once, with one checkbox
        // for each count from 1 to getOnceUsedNum.
        if(tool.getOnceUsedNum()>1){
            binding.horizontal.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) binding.horizontal, View.VISIBLE);
            for(int i=1;i<tool.getOnceUsedNum()+1;i++){
                CheckBox item = (CheckBox) getLayoutInflater().inflate(R.layout.tools_user_text,binding.hContent,false);
                item.setText(i+"张");
                binding.hContent.addView(item);
                // Example: a once-used limit of 5 with 3 owned leaves boxes 1 to 3 enabled and
                // boxes 4 and 5 disabled. Only enabled boxes get a count tag and the listener.
                if(!isPickEnable(i,total)){
                    item.setEnabled(false);
                }else {

                    // Box 1 starts checked, which matches the default userNum of 1.
                    if(i==1){
                        item.setChecked(true);
                    }
                    item.setEnabled(true);
                    item.setTag(i);
                    item.setOnClickListener(listener);
                }
            }
        }else {
            binding.horizontal.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) binding.horizontal, View.GONE);
        }
        if(tool.getPropCode()==2){
            //课程激活卡
            binding.tvName.setText("确认激活特权卡片吗");
            binding.btnCommit.setText("确认激活");
        }else {
            binding.btnCommit.setText("立即使用");
        }

    }

    /**
     * Works like a radio group. It unchecks every other enabled box and makes it clickable again,
     * then checks the tapped box and reads its count from the tag. The tapped box is made
     * unclickable so a second tap cannot uncheck it. Disabled boxes carry no tag and are left
     * alone.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            for(int i=0;i<binding.hContent.getChildCount();i++){
                CheckBox child = (CheckBox) binding.hContent.getChildAt(i);
                if(child.isEnabled()){
                    if(child!=v){
                        child.setChecked(false);
                        child.setClickable(true);
                    }
                }
            }
            CheckBox desChild = (CheckBox) v;
            desChild.setChecked(true);
            userNum= (int) desChild.getTag();
            desChild.setClickable(false);
        }
    } ;

    /**
     * A count is pickable only if it does not exceed the owned total. For prop code 2 it must also
     * not exceed getEnabledNumber, so with 3 owned and 2 enabled only counts 1 and 2 qualify.
     */
    private boolean isPickEnable(int position,int total){
        if(tool.getPropCode()==2){
            //课程激活卡
            return (position<=tool.getEnabledNumber())&&(position<=total);
        }else {
            return position<=total;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this dialog from the presenter and cancels any running use request once the
        // views are gone.
        presenter.onDestroy();
    }


    @Override
    public void useSucceed(String bookId) {
        progressDialog.dismiss();
        // Other screens learn of the use through the event bus before the dialog closes. For prop
        // code 2, the returned string is passed on as a book id to jump to.
        EventBus.getDefault().post(new ToolUseSucceedEvent(tool));
        if(tool.getPropCode()==2){
            MetenEnglishStartUtils.jumpToIndexBook(getContext(), bookId);
        }else {
            ToastUtil.showShort("使用成功");
        }
        dismiss();
    }

    @Override
    public void useFailure(String msg) {
        // The dialog stays open after a failure, so the user can commit again or cancel.
        progressDialog.hide();
        ToastUtil.showShort(msg);
    }

    @Override
    public void setPresenter(ToolUserContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
