package com.dorrotro.common.account;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies accounts and reads the accounts older versions of the app stored.
 */
final class TransformTools {

    private TransformTools() {
    }

    /**
     * Copies every field of from into to, so that holders of to see the new values.
     */
    static void copy(Account from, Account to) {
        if (from == null || to == null) {
            return;
        }
        for (Field field : Account.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                LogUtil.e("copy {} {}", field.getName(), e.getMessage());
            }
        }
    }

    /**
     * The account of the first version, kept as JSON in the file app.dat.
     */
    static Account fromOldV1(String fileContent) {
        return parse(fileContent);
    }

    /**
     * The account of the second version, kept as JSON in the "account" preferences.
     */
    static Account fromOldV2(String data) {
        return parse(data);
    }

    private static Account parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return new Account();
        }
        try {
            Account account = AppTools.getGson().fromJson(json, Account.class);
            return account == null ? new Account() : account;
        } catch (Exception e) {
            LogUtil.e("old account unreadable: {}", e.getMessage());
            return new Account();
        }
    }
}
