package com.veldanix.meten_me.model.entity.punch;

import java.util.List;

/**
 * The monthly check-in ranking: list holds everyone, userList the current user's own row first.
 */
public class PunchCardRank {
    private List<UserBean> list;
    /**
     * The current user's own row comes first here, so element 0 is that user.
     */
    private List<UserBean> userList;

    public List<UserBean> getList() {
        return list;
    }

    public List<UserBean> getUserList() {
        return userList;
    }

    /**
     * One ranked user; sex is 102 for male, 103 for female.
     */
    public static class UserBean {
        private int ranking;
        private String eName;
        private String cName;
        private String branchName;
        private int signNum;
        private String avatarUrl;
        /**
         * Boxed Integer, so sex may be null; unboxing it without a check throws a
         * NullPointerException. 102 is male, 103 female.
         */
        private Integer sex;

        public int getRanking() {
            return ranking;
        }

        public String getEName() {
            return eName;
        }

        public String getCName() {
            return cName;
        }

        public String getBranchName() {
            return branchName;
        }

        public int getSignNum() {
            return signNum;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public Integer getSex() {
            return sex;
        }
    }
}
