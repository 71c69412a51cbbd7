/*
 * Drives RealnameAuthActivity against the shared TestServer and its UserApi realname records. It
 * covers loading the status label, picking ID photos, the checks made before anything is sent,
 * resubmitting after rejection, and the read-only pending state. Photos are supplied through the
 * static EasyPhotosActivity.picks and delivered by MeSupport.runStartedForResult, and tearDown
 * clears the picks between tests.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.text.TextUtils;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.feature.realname.RealnameAuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.UserApi;

@RunWith(RobolectricTestRunner.class)
public class RealnameTest {

    @After
    public void tearDown() {
        EasyPhotosActivity.picks.clear();
    }

    /**
     * Builds the page and waits until the status label shows the expected text, which also means
     * the record load has finished.
     */
    private RealnameAuthActivity open(String status) {
        RealnameAuthActivity page = Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
        TestServer.waitFor(() -> status.contentEquals(page.binding.statusText.getText()));
        return page;
    }

    private void pick(RealnameAuthActivity page, int view, String file) throws Exception {
        EasyPhotosActivity.picks.clear();
        // The file's bytes are its name, which lets the first test match an upload back to the
        // photo.
        EasyPhotosActivity.picks.add(MeSupport.file(file, file).getPath());
        page.findViewById(view).performClick();
        MeSupport.runStartedForResult(page);
    }

    private void fillAndSubmit(RealnameAuthActivity page, String name, String cardno) {
        page.binding.nameInput.setText(name);
        page.binding.idCardInput.setText(cardno);
        // One second of main-looper time runs any pending UI work before submit is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.binding.submitButton.performClick();
    }

    @Test
    public void submitThenResubmitAfterRejection() throws Exception {
        StubServer.User me = MeSupport.login("realname");
        UserApi api = UserApi.of(TestServer.get());
        RealnameAuthActivity page = open("未提交");
        pick(page, R.id.front_image, "front.jpg");
        pick(page, R.id.back_image, "back.jpg");
        // Both photo URLs must be filled before submitting.
        TestServer.waitFor(() -> !TextUtils.isEmpty(page.frontImageUrl) && !TextUtils.isEmpty(page.backImageUrl));

        fillAndSubmit(page, "张三", "11010519491231002X");

        TestServer.waitFor(page::isFinishing);
        UserApi.Realname record = api.realnames.get(me.id);
        // Status 1 after submission is the same status the read-only test sets up to show "审核中".
        assertEquals(1, (int) record.status);
        assertEquals("11010519491231002X", record.cardno);
        assertEquals("front.jpg", new String(TestServer.get().uploads.get(record.idcardFrontUrl)));

        // Marks the record rejected with a note. Reopening then shows the note, a resubmit label
        // and the earlier name filled in.
        api.review(me.id, false, "照片模糊");
        RealnameAuthActivity again = open("未通过");
        assertEquals("审核备注：照片模糊", again.binding.noteText.getText().toString());
        assertEquals("重新提交", again.binding.submitButton.getText().toString());
        assertEquals("张三", again.binding.nameInput.getText().toString());

        fillAndSubmit(again, "张三丰", "110105194912310021");

        TestServer.waitFor(again::isFinishing);
        // The record fetched before is updated in place, and its status returns to 1.
        assertEquals("张三丰", record.name);
        assertEquals(1, (int) record.status);
    }

    @Test
    public void idPatternIsCheckedBeforeSending() throws Exception {
        StubServer.User me = MeSupport.login("idrule");
        RealnameAuthActivity page = open("未提交");
        pick(page, R.id.front_image, "f.jpg");
        pick(page, R.id.back_image, "b.jpg");
        TestServer.waitFor(() -> !TextUtils.isEmpty(page.frontImageUrl) && !TextUtils.isEmpty(page.backImageUrl));

        // Too short, a letter other than X at the end, and 17 digits are each refused with the
        // format toast.
        for (String bad : new String[]{"12345", "1101051949123100Y", "11010519491231002"}) {
            fillAndSubmit(page, "李四", bad);
            assertEquals("身份证号格式不正确", MeSupport.toast());
        }
        // An empty name paired with a 15-digit number gives the name message.
        fillAndSubmit(page, "", "110105194912310");
        assertEquals("请输入真实姓名", MeSupport.toast());
        // No record exists afterwards, so none of these attempts reached the server.
        assertNull(UserApi.of(TestServer.get()).realnames.get(me.id));
    }

    @Test
    public void pendingRecordIsReadOnly() throws Exception {
        StubServer.User me = MeSupport.login("pending");
        // A status-1 record is placed directly in the server's map, so the page opens in its
        // read-only state.
        UserApi.Realname record = new UserApi.Realname();
        record.id = 77;
        record.uid = me.id;
        record.name = "王五";
        record.cardno = "110105194912310";
        record.status = 1;
        UserApi.of(TestServer.get()).realnames.put(me.id, record);
        RealnameAuthActivity page = open("审核中");

        assertFalse(page.binding.nameInput.isEnabled());
        assertFalse(page.binding.submitButton.isEnabled());
        page.binding.frontImage.performClick();
        assertEquals("当前状态不可修改", MeSupport.toast());
        // The photo click only toasts; no picker is started.
        assertNull(Shadows.shadowOf(page).peekNextStartedActivityForResult());
        // Calling submit directly is blocked too, and the stored record keeps its status and name.
        page.submit();
        assertEquals("当前状态不可修改", MeSupport.toast());
        assertTrue(record.status == 1 && "王五".equals(record.name));
    }
}
