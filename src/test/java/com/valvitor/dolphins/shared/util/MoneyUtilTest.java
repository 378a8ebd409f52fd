package com.valvitor.dolphins.shared.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvitor.dolphins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoneyUtilTest {
    @Test
    public void balanceFigureCountsUpToTheTrimmedAmount() {
        View balance = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_balance, null);
        TextView money = balance.findViewById(R.id.tvMoney);
        MoneyUtil.setMoneyDataAnimator(money, 1250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("12.5", money.getText().toString());
    }

    @Test
    public void yuanTextBecomesCentsRoundedAndNonPositiveIsZero() {
        assertEquals(29, MoneyUtil.yuanStrToCentLong("0.29"));
        assertEquals(0, MoneyUtil.yuanStrToCentLong("-3"));
        assertEquals(0, MoneyUtil.yuanStrToCentLong(""));
        assertEquals("¥12", MoneyUtil.centToYuan¥StrNo00End(1200));
    }
}
