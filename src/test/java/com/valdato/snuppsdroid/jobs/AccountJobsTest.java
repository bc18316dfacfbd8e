package com.valdato.snuppsdroid.jobs;

import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class AccountJobsTest {
    @Test
    public void placeholder() {
    }
}
