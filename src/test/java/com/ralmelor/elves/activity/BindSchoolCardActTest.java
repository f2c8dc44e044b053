/*
 * Binds a school card through the real screen against the shared backend. It checks that submit
 * stays unclickable until all three fields are filled, and that a card given with the wrong name
 * is refused.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralmelor.elves.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static com.ralmelor.elves.activity.timeTable.TimetableTest.click;

public class BindSchoolCardActTest extends AppTestBase {

    /**
     * Fills the fields after setup, so the submit button's clickable state follows each change, as
     * the first test checks.
     */
    private static BindSchoolCardAct fill(String name, String card, String id) {
        BindSchoolCardAct act = Robolectric.buildActivity(BindSchoolCardAct.class).setup().get();
        act.et_Name.setText(name);
        act.et_cardNum.setText(card);
        act.et_cardPwd.setText(id);
        return act;
    }

    @Test
    public void bindsACardOnceAllThreeFieldsAreFilled() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        BindSchoolCardAct act = fill("张三", "20260001", "");
        assertFalse(act.btnSubmit.isClickable());
        act.et_cardPwd.setText("110101200001011234");
        assertTrue(act.btnSubmit.isClickable());
        click(act.btnSubmit);
        waitFor(act::isFinishing);
        // The bind changes the backend's user map itself, so the test reads the card number and
        // balance straight from it.
        assertEquals("20260001", user.get("card_num"));
        assertEquals("100.00", user.get("money"));
    }

    @Test
    public void refusesACardNotInThatName() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        BindSchoolCardAct act = fill("王五", "20260001", "110101200001011234");
        click(act.btnSubmit);
        waitFor(() -> "卡号、姓名或身份证号不正确".equals(lastToast()));
        assertFalse(act.isFinishing());
        // An empty card number means nothing was bound to this user.
        assertEquals("", user.get("card_num"));
    }
}
