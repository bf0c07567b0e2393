/*
 * Shows a bottom-sheet grid of online users, five per row, with a title holding the user count. It
 * first loads LiveServer.getAllUsers. It also listens for people-change events from onViewCreated
 * until onDestroyView, and each event replaces the adapter's list and updates the title. Tapping
 * another user passes that user to the activity-scoped view model's chatWithPeople and dismisses.
 * Tapping yourself only shows a toast.
 */
package com.gensee.rtlib.onlinecourse.living.dialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.routine.UserInfo;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.model.live.OnLivePeopleChangeListener;
import com.gensee.rtlib.onlinecourse.living.OnlineLiveViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class UsersDialog extends BottomSheetDialogFragment {

    private RecyclerView mRecyclerView;

    private TextView btnConfirm;
    private TextView tvTitle;
    private Adapter mAdapter;

    private OnlineLiveViewModel viewModel;

    /**
     * The listener is kept in a field so that the same instance added in onViewCreated can be
     * removed in onDestroyView.
     */
    private OnLivePeopleChangeListener mOnLivePeopleChangeListener = list -> updateData(list);

    public UsersDialog() {

    }

    public static UsersDialog newInstance() {
        return new UsersDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_online_users);

        // The view model is scoped to the activity, so the chat request reaches whatever else in
        // that activity observes it.
        viewModel = ViewModelProviders.of(getActivity()).get(OnlineLiveViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Only the height is changed here; width and flags keep whatever the dialog style gives
        // them.
        attributes.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_online_user, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Registration is paired with removal in onDestroyView. Events then go through updateData.
        LiveServer.getInstance().addLivePeopleChangeListener(mOnLivePeopleChangeListener);

        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int divider = DensityUtils.dip2px(getActivity(), 20);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = divider;
            }
        });

        // The grid is filled right away from the current user list instead of waiting for the
        // first change event.
        updateData(LiveServer.getInstance().getAllUsers());
    }

    /**
     * The adapter keeps this list reference as given. The title formats list.size() into the
     * string resource.
     */
    public void updateData(List<UserInfo> list) {
        mAdapter.setData(list);
        tvTitle.setText(getResources().getString(R.string.online_dialog_user_title, list.size()));
    }


    class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNickname;
        private ImageView ivProfile;

        private ImageView ivTeacherLabel;

        public UserViewHolder(View itemView) {
            super(itemView);
            ivProfile = (ImageView) itemView.findViewById(R.id.iv_profile);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ivTeacherLabel = (ImageView) itemView.findViewById(R.id.iv_teacher_label);
        }

        public void bindData(UserInfo userInfo) {
            tvNickname.setText(userInfo.getName());
        }
    }

    class Adapter extends RecyclerView.Adapter<UserViewHolder> {
        private List<UserInfo> mUserInfos;

        /**
         * The whole grid is rebound because the list is replaced outright, with no diff against
         * the old one.
         */
        public void setData(List<UserInfo> userInfos) {
            mUserInfos = userInfos;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.online_item_user, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

            UserInfo userInfo = mUserInfos.get(position);
            holder.bindData(userInfo);

            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The position is read at click time so the user matches the list current when the
                // tap happens.
                UserInfo selectedUserInfo = mUserInfos.get(holder.getAdapterPosition());
                // 判断如果是自己
                if (LiveServer.getInstance().getSelfUserInfo() != null && selectedUserInfo.getId() == LiveServer.getInstance().getSelfUserInfo().getId()) {
                    Toast toast = Toast.makeText(getContext(), "你不能和自己私聊", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }else{
                    viewModel.chatWithPeople(mUserInfos.get(holder.getAdapterPosition()));
                    dismiss();
                }
            });

            // The teacher label is shown for any user who is neither an attendee nor a web
            // attendee.
            if (userInfo.isAttendee() || userInfo.isAttendeeWeb()) {
                holder.ivTeacherLabel.setVisibility(View.GONE);
            } else {
                holder.ivTeacherLabel.setVisibility(View.VISIBLE);
            }

            MetenImageLoader.displayCirclePortrait(holder.ivProfile,userInfo.getUserData());
        }

        @Override
        public int getItemCount() {
            // Before the first setData the list is null, so the grid is empty.
            return mUserInfos == null ? 0 : mUserInfos.size();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops later people changes from reaching this fragment's destroyed
        // views.
        super.onDestroyView();
        LiveServer.getInstance().removeLivePeopleChangeListener(mOnLivePeopleChangeListener);
    }

}
