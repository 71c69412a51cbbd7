/*
 * Parses the list of receiving accounts. Each UserWithdrawAccount is read from replies and can
 * also be edited through its setters before it is handed to the add or update request.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

/**
 * 收款账户列表
 */
public class UserRecieverAccountResp {
    /**
     * Stays null when the reply has no list key, so callers must check it before iterating.
     */
    private List<UserWithdrawAccount> list;

    public List<UserWithdrawAccount> getList() {
        return list;
    }

    /**
     * 收款账户：type 2 支付宝，3 银行卡
     */
    public static class UserWithdrawAccount {
        /**
         * The id has no setter, so it comes only from a server reply; the update request sends it
         * back to identify the account.
         */
        private Integer id;
        /**
         * Boxed, so a missing type stays null, and the add request then sends it as null.
         */
        private Integer type;
        private String name;
        private String account;
        private String bankName;
        private String branchName;
        private String remark;

        public Integer getId() {
            return id;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
