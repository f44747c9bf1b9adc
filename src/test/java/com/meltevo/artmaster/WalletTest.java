/*
 * Robolectric tests for the wallet reached from the personal centre: balance, bank card list,
 * default card, unbinding, the three-step add-card flow and withdrawal. Cards are bound straight
 * through the test server with post(), or through the screens, and the results are checked on
 * screen and against the server's own queries. tapCard and tapDialogButton act as a user would on
 * a list row and on the card dialog, asserting the dialog's title and button label first.
 * holderAndCode fills step two for the seed account, reads the code the server sent, and submits
 * it on step three. Each test waits with waitFor or waitForToast, because the screens load their
 * data asynchronously.
 */
package com.meltevo.artmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.meltevo.artmaster.aty.AddCardStepOneActivity;
import com.meltevo.artmaster.aty.AddCardStepThreeActivity;
import com.meltevo.artmaster.aty.AddCardStepTwoActivity;
import com.meltevo.artmaster.aty.BankCardActivity;
import com.meltevo.artmaster.aty.SelectDefaultBankCard;
import com.meltevo.artmaster.aty.WithDrawDepositActivity;
import com.meltevo.artmaster.aty.YunxinWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

    /** The personal centre's wallet row: opens the wallet screen. */
    private static YunxinWalletActivity openWallet(String mobile) {
        // Signs in, selects the personal centre tab and taps its wallet row.
        ArtMainActivity main = signIn(mobile, "123456");
        click(main, R.id.rb_setting);
        click(main, R.id.rel_qianbao);
        return next(main, YunxinWalletActivity.class);
    }

    private static double amount(String formatted) {
        try {
            // Parses with Chinese grouping, so "12,345.67" gives 12345.67; text with no leading
            // number throws and is turned into a failed assertion naming the text.
            return NumberFormat.getNumberInstance(Locale.CHINA).parse(formatted).doubleValue();
        } catch (Exception e) {
            throw new AssertionError("not a number: " + formatted);
        }
    }

    /** Taps the list row whose card has this number, as the user taps it. */
    private static void tapCard(Activity a, int listId, String cardNo) {
        ListView lv = a.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matching the number inside single quotes stops a card number from matching within a
            // longer one; it relies on each item's toString quoting its card number.
            if (lv.getAdapter().getItem(i).toString().contains("'" + cardNo + "'")) {
                // A fresh row view from the adapter goes to performItemClick, with the position
                // also used as the row id.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("no card " + cardNo);
    }

    /** Taps a button of the card's "银行卡设置" dialog. */
    private static void tapDialogButton(int which, String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title and label checks make a wrong button index fail with a clear mismatch instead
        // of tapping another action.
        assertTrue(dialog.isShowing());
        assertEquals("银行卡设置", shadowOf(dialog).getTitle().toString());
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
    }

    private static void bindCard(int userId, String no, String bank, String type) throws Exception {
        // As the card-type test checks, type 1 is shown as a debit card, 3 as a credit card and 2
        // as unknown; userId goes as text.
        post("add_Bank_Card", "bankcardNo", no, "bankName", bank, "userId", "" + userId, "realName", "测试", "cardType", type);
    }

    /** Step two filled in for the seed account, then step three with the code it was sent; waits for the answer shown. */
    private static AddCardStepThreeActivity holderAndCode(AddCardStepTwoActivity two, String answer) {
        type(two, R.id.et_name, "陈墨轩");
        // Step two accepts only the signed-in account's own phone number.
        type(two, R.id.et_phoneNum, "13800000000");
        click(two, R.id.tv_title_additional);
        AddCardStepThreeActivity three = next(two, AddCardStepThreeActivity.class);
        waitForToast("验证码已发送至 13800000000");
        // The code is read back from the test server for the same phone the step sent it to.
        type(three, R.id.et_ver_code, server.lastVerificationCode("13800000000"));
        // On step three this button submits the code typed in; the answer comes back as a toast.
        click(three, R.id.btn_get_verification_code);
        waitForToast(answer);
        return three;
    }

    @Test
    public void walletShowsFormattedBalanceAndItsRowsOpenCardsAndWithdrawal() {
        YunxinWalletActivity wallet = openWallet("13800000000");
        // The pattern needs at least one grouping comma, so the wait ends only once a formatted
        // balance of 1,000 or more is shown, for example "12,345.67".
        waitFor(() -> text(wallet, R.id.tv_balance).matches("\\d{1,3}(,\\d{3})+(\\.\\d+)?"));
        assertTrue(amount(text(wallet, R.id.tv_balance)) > 0);
        // This row opens the bank card list; the withdrawal row below opens the withdrawal screen.
        click(wallet, R.id.rel_about_us);
        next(wallet, BankCardActivity.class);
        click(wallet, R.id.rel_withdraw_deposit);
        next(wallet, WithDrawDepositActivity.class);
    }

    @Test
    public void bankCardsAreListedAndOneIsSetDefaultAndAnotherUnbound() throws Exception {
        // The cards are bound before the wallet opens, so the list's first load includes them.
        bindCard(2, "6222020000000000021", "工商银行", "1");
        bindCard(2, "6225880000000000022", "招商银行", "3");
        YunxinWalletActivity wallet = openWallet("13800000002");
        click(wallet, R.id.rel_about_us);
        BankCardActivity cards = next(wallet, BankCardActivity.class);
        // Each card shows bank, number and type on consecutive lines, in the order they were
        // bound.
        waitFor(() -> screen(cards).contains("工商银行\n6222020000000000021\n储蓄卡\n招商银行\n6225880000000000022\n信用卡\n"));

        tapCard(cards, R.id.lv_bank_card, "6225880000000000022");
        tapDialogButton(AlertDialog.BUTTON_POSITIVE, "设为默认");
        waitFor(() -> screen(cards).contains("已设为默认银行卡"));
        // The server's default query confirms the change, not just the toast.
        assertTrue(post("default_Bank_Card", "userId", "2").toString().contains("6225880000000000022"));

        tapCard(cards, R.id.lv_bank_card, "6222020000000000021");
        tapDialogButton(AlertDialog.BUTTON_NEUTRAL, "解除绑定");
        // Both the toast and the row disappearing are required, since the list reloads after the
        // unbind.
        waitFor(() -> screen(cards).contains("银行卡已解绑") && !screen(cards).contains("6222020000000000021"));
        assertFalse(post("query_Bank_Card", "userId", "2").toString().contains("6222020000000000021"));
    }

    @Test
    public void addCardInThreeStepsAndTheListShowsIt() {
        YunxinWalletActivity wallet = openWallet("13800000000");
        click(wallet, R.id.rel_about_us);
        BankCardActivity cards = next(wallet, BankCardActivity.class);
        // Waiting for the seed card means the list has loaded before a card is added.
        waitFor(() -> screen(cards).contains("6222021202041234567"));
        click(cards, R.id.tv_title_additional);
        AddCardStepOneActivity one = next(cards, AddCardStepOneActivity.class);
        type(one, R.id.et_card_num, "6225 8800 0000 0001");
        click(one, R.id.btn_next);
        AddCardStepTwoActivity two = next(one, AddCardStepTwoActivity.class);
        // The bank is looked up from the card number typed on step one.
        waitFor(() -> text(two, R.id.tv_card_type).equals("招商银行"));
        AddCardStepThreeActivity three = holderAndCode(two, "银行卡绑定成功");
        // A successful bind closes all three steps.
        assertTrue(three.isFinishing() && two.isFinishing() && one.isFinishing());
        // The number typed with spaces, "6225 8800 0000 0001", comes back as "6225880000000001".
        waitFor(() -> screen(cards).contains("招商银行\n6225880000000001\n信用卡\n"));
    }

    @Test
    public void withdrawalToAPickedCardTakesTheAmountOffTheBalance() {
        YunxinWalletActivity wallet = openWallet("13800000000");
        click(wallet, R.id.rel_withdraw_deposit);
        WithDrawDepositActivity w = next(wallet, WithDrawDepositActivity.class);
        // Both the default card and a nonzero balance must be loaded before the balance is read.
        waitFor(() -> text(w, R.id.tv_default_card_num).equals("6222021202041234567") && !text(w, R.id.tv_remain_money).equals("0.00"));
        assertEquals("工商银行", text(w, R.id.tv_default_card_affiliation));
        double before = amount(text(w, R.id.tv_remain_money));

        click(w, R.id.lay_withdraw);
        SelectDefaultBankCard select = next(w, SelectDefaultBankCard.class);
        waitFor(() -> screen(select).contains("6225880212345678"));
        // Picking a card closes the picker and fills the withdrawal screen straight away.
        tapCard(select, R.id.lv_default_bank_card, "6225880212345678");
        assertTrue(select.isFinishing());
        assertEquals("招商银行", text(w, R.id.tv_default_card_affiliation));
        assertEquals("6225880212345678", text(w, R.id.tv_default_card_num));

        type(w, R.id.et_input_money, "100");
        click(w, R.id.btn_withdraw);
        // String.valueOf turns a missing toast into "null", so the check keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("提现成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("6225880212345678"));
        // Compares within 0.001 to allow for double rounding; a balance of 5,000.00 should become
        // 4,900.
        waitFor(() -> Math.abs(amount(text(w, R.id.tv_remain_money)) - (before - 100)) < 0.001);
    }

    @Test
    public void cardTypeWordsFollowTheCardType() throws Exception {
        bindCard(3, "6222020000000000031", "工商银行", "1");
        bindCard(3, "6225880000000000032", "招商银行", "3");
        bindCard(3, "6200000000000000033", "某银行", "2");
        signIn("13800000003", "123456");
        // Opened directly; the wallet rows are covered elsewhere.
        BankCardActivity cards = start(BankCardActivity.class);
        // The last bound card appearing shows the whole list has loaded.
        waitFor(() -> screen(cards).contains("6200000000000000033"));
        String s = screen(cards);
        assertTrue(s, s.contains("6222020000000000031\n储蓄卡\n"));
        assertTrue(s, s.contains("6225880000000000032\n信用卡\n"));
        assertTrue(s, s.contains("6200000000000000033\n未知\n"));
    }

    @Test
    public void eachAddCardAndWithdrawalInputCheckShowsItsMessage() throws Exception {
        signIn();
        AddCardStepOneActivity one = start(AddCardStepOneActivity.class);
        // An empty card number is refused on step one.
        click(one, R.id.btn_next);
        waitForToast("请输入银行卡号");

        Intent unknown = new Intent(one, AddCardStepTwoActivity.class).putExtra("cardNum", "9999000011112222");
        // Step two is built with a card number that no bank matches.
        AddCardStepTwoActivity bad = Robolectric.buildActivity(AddCardStepTwoActivity.class, unknown).setup().get();
        waitFor(() -> text(bad, R.id.tv_card_type).equals("获取开户行失败"));
        // The flow still reaches the code step, but the server refuses the bind; the query below
        // confirms nothing was stored.
        holderAndCode(bad, "无法识别该卡的开户行，请换一张银行卡");
        assertFalse(post("query_Bank_Card", "userId", "1").toString().contains("9999000011112222"));

        Intent debit = new Intent(one, AddCardStepTwoActivity.class).putExtra("cardNum", "6222020000000000041");
        AddCardStepTwoActivity two = Robolectric.buildActivity(AddCardStepTwoActivity.class, debit).setup().get();
        waitFor(() -> text(two, R.id.tv_card_type).equals("工商银行"));
        click(two, R.id.tv_title_additional);
        waitForToast("请输入持卡人姓名");
        type(two, R.id.et_name, "陈墨轩");
        click(two, R.id.tv_title_additional);
        waitForToast("请输入手机号码");
        // Ten digits fail the length check before the number is compared with the account's.
        type(two, R.id.et_phoneNum, "1380000000");
        click(two, R.id.tv_title_additional);
        waitForToast("请输入11位手机号码");
        // An eleven-digit number that is not the signed-in account's is refused.
        type(two, R.id.et_phoneNum, "13800000002");
        click(two, R.id.tv_title_additional);
        waitForToast("非法手机号码，请填写注册手机号码");
        type(two, R.id.et_phoneNum, "13800000000");
        click(two, R.id.tv_title_additional);
        AddCardStepThreeActivity three = next(two, AddCardStepThreeActivity.class);
        waitForToast("验证码已发送至 13800000000");
        // Submitting with no code typed is refused before anything is sent.
        click(three, R.id.btn_get_verification_code);
        waitForToast("请输入验证码");
        String code = server.lastVerificationCode("13800000000");
        // Types a code guaranteed to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(three, R.id.et_ver_code, code.equals("000000") ? "111111" : "000000");
        click(three, R.id.btn_get_verification_code);
        waitForToast("验证码错误");
        // A wrong code leaves step three open for another try.
        assertFalse(three.isFinishing());

        WithDrawDepositActivity w = start(WithDrawDepositActivity.class);
        // An empty amount is refused before any request is made.
        click(w, R.id.btn_withdraw);
        waitForToast("请输入提现金额");
    }
}
