/*
 * Part of the backend replacement (see StubServer): accounts, their tokens and SMS codes, kept in
 * memory for as long as the server runs.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1;

    public static class Account {
        public String id;
        public String phone;
        public String password = "";
        public String name = "";
    }

    public synchronized Account addAccount(String phone, String password) {
        Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.phone = phone;
        account.password = password;
        accounts.put(phone, account);
        return account;
    }

    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    public synchronized Account byId(String id) {
        for (Account account : accounts.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    public synchronized String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes a new 6-digit code for the phone and prints it, as an SMS would deliver it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one last sent to the phone; a used code can't be used again. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }
}
