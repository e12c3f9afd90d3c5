package com.talvevo.baoduo;

import android.app.Activity;

import com.talvevo.baoduo.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void startWithoutSavedTokenOpensLogin() {
        Activity first = launchApp();
        assertTrue(first instanceof LoginActivity);
        assertTrue(visibleTexts(first.getWindow().getDecorView()).toString(), visibleTexts(first.getWindow().getDecorView()).contains("登录"));
    }
}
