/*
 * Interactor for the splash screen that makes sure a user id is stored. If the repository has
 * none, it generates one and saves it. The id is the MD5 digest of 32 secure random bytes, written
 * as lowercase hex.
 */
package com.welnevik.comobity.interactor;

import android.text.TextUtils;

import com.welnevik.comobity.contract.interactor.SplashFragmentInteractor;
import com.welnevik.comobity.core.repository.Repository;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SplashFragmentEntity extends BaseInteractor implements SplashFragmentInteractor {

    private Repository repository;

    public SplashFragmentEntity(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Kommand<Boolean> checkAndSaveId(String tag) {
        return make(new Action<Boolean>() {
            @Override
            public Boolean kommandAction() throws Throwable {
                // TextUtils.isEmpty treats both null and an empty string as no stored id.
                boolean isUUIDInRepository = !TextUtils.isEmpty(repository.getUUID());
                if (!isUUIDInRepository)
                    repository.saveUUID(getUserUUID());
                return isUUIDInRepository;
            }
        }, tag);
    }

    public String getUserUUID() {
        String result = "";
        try {
            byte[] randomBytes = new byte[32];
            new SecureRandom().nextBytes(randomBytes);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(randomBytes);
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            // Masking each byte with 0xff keeps it non-negative, so -1 prints as ff rather than a
            // sign-extended value.
            for (byte b : digest) {
                // Two digits a byte, so every id has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException ignore) {
        }
        return result;
    }
}
