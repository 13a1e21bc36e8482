/*
 * Reuses AccountTask's retrieve-account request for a student id and adds the mobile number to its
 * URL. It then hands the status, the parsed user id and the user to an AsyncResponse callback on
 * the main thread.
 */
package com.elriro.tanami.background;

import com.elriro.tanami.models.Account;
import com.elriro.tanami.models.User;

/**
 * AccountTask's account retrieval, narrowed by the mobile number the account was registered with.
 */
public class RetrieveAccount extends AccountTask {
    public interface AsyncResponse {
        void processFinish(Integer foundStatus, Integer userId, User user);
    }

    AsyncResponse response;

    public RetrieveAccount(AsyncResponse response, String student_id, String mobile_number) {
        super(null, account(student_id), TYPE_RETRIEVE_ACCOUNT);
        this.response = response;
        // Appended after super has built current_url, so the mobile parameter follows whatever
        // query AccountTask set up.
        current_url += "&mobile=" + encode(mobile_number);
    }

    private static Account account(String student_id) {
        Account account = new Account();
        account.id = student_id;
        return account;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Integer.parseInt needs userid to hold decimal digits; any other text throws
        // NumberFormatException here.
        response.processFinish(result, Integer.parseInt(userid), user);
    }
}
