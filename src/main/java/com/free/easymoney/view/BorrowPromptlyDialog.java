/*
 * Implements one dialog that holds six prompt panels in a single layout and, for types 0 to 5,
 * shows exactly one of them. The panels are a six-digit password entry, a set-password question, a
 * not-logged-in notice, a limit notice, an authorization prompt and a cost explanation. Callers
 * construct the dialog, register the listener interfaces they need, then call setType, which
 * inflates the layout and wires the click handlers on first use; setContent, setLimitContent and
 * setValue only work after that. Each button forwards to its panel's listener if one is
 * registered, and no button press dismisses the dialog by itself. setWindowAlpa separately fades
 * the owning activity's window.
 */
package com.free.easymoney.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.easymoney.R;
import com.free.easymoney.utils.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BorrowPromptlyDialog extends Dialog {


    /**
     * Views of the password-entry panel, shown for type 0.
     */
    LinearLayout promptlyInputLayout;
    RelativeLayout promptlyClose;
    GridPasswordView promptlyPwd;
    TextView promptlySubmit;
    TextView promptlyForget;

    /**
     * Views of the set-password question panel, type 1; the cancel text and the close area report
     * to the same listener callback.
     */
    LinearLayout promptlyIfLayout;
    TextView promptlyIfCancle;
    TextView promptlyIfSet;
    RelativeLayout promptly_ifsetpwd_close;

    /**
     * Not-logged-in panel, type 2; its message and button text come from setContent.
     */
    LinearLayout promptlyNoLoginLayout;
    TextView nologinContent;
    RelativeLayout promptlyNoLoginClose;
    TextView promptlyNoLoginSubmit;

    /**
     * Limit panel, type 5; its message and button text come from setLimitContent.
     */
    LinearLayout promptlyLimitLayout;
    TextView limitContent;
    RelativeLayout promptlyLimitClose;
    TextView promptlyLimitSubmit;

    /**
     * Authorization panel, type 3, which has only a go button and no close control.
     */
    LinearLayout promptlyNoAutLayout;
    TextView promptlyNoAutGo;

    /**
     * Cost panel, type 4; costOne and costThree receive rate text from setValue.
     */
    LinearLayout costLayout;
    RelativeLayout costClose;
    TextView costOne;
    TextView costTwo;
    TextView costThree;
    TextView costSubmit;

    /**
     * Further values: 3 shows the authorization panel, 4 the cost panel and 5 the limit panel; any
     * other value changes no panel's visibility.
     */
    int type = 0;//0 输入支付密码        1 是否设置密码        2 未登录
    /**
     * Latest text from the password grid, updated on every change; the submit handler reads it to
     * check for exactly six characters.
     */
    String pwdString = "";
    /**
     * Kept so setWindowAlpa can reach the host window; it must be an Activity for that call.
     */
    private Context mcontext;
    private onDialogInputListener onDialogInputListener;
    private onDialogIfSetPwdListener onDialogIfSetPwdListener;
    private onDialogNoLoginListener onDialogNoLoginListener;
    private onDialogLimitListener onDialogLimitListener;
    private onDialogNoAUTListener onDialogNoAUTListener;
    private onDialogCostListener onDialogCostListener;

    /**
     * 创建提示框
     *
     * @param context
     */
    public BorrowPromptlyDialog(Context context) {
        // MyDialog1 is the theme resource; the layout is not set here but on the first setType
        // call.
        super(context, R.style.MyDialog1);
        mcontext = context;
    }

    /**
     * Listener setters only store the reference. The click handlers read these fields at click
     * time, so a listener registered after setType still receives events, and a null field makes
     * the matching button do nothing.
     */
    public void setOnDialogCostListener(BorrowPromptlyDialog.onDialogCostListener onDialogCostListener) {
        this.onDialogCostListener = onDialogCostListener;
    }

    public void setOnDialogInputListener(BorrowPromptlyDialog.onDialogInputListener onDialogInputListener) {
        this.onDialogInputListener = onDialogInputListener;
    }

    public void setOnDialogIfSetPwdListener(BorrowPromptlyDialog.onDialogIfSetPwdListener onDialogIfSetPwdListener) {
        this.onDialogIfSetPwdListener = onDialogIfSetPwdListener;
    }

    public void setOnDialogNoLoginListener(BorrowPromptlyDialog.onDialogNoLoginListener onDialogNoLoginListener) {
        this.onDialogNoLoginListener = onDialogNoLoginListener;
    }

    public void setOnDialogLimitListener(BorrowPromptlyDialog.onDialogLimitListener onDialogLimitListener) {
        this.onDialogLimitListener = onDialogLimitListener;
    }

    public void setOnDialogNoAUTListener(BorrowPromptlyDialog.onDialogNoAUTListener onDialogNoAUTListener) {
        this.onDialogNoAUTListener = onDialogNoAUTListener;
    }

    /**
     * Entry point that selects the visible panel and the only path into initView, so it must run
     * before setContent, setLimitContent or setValue, which touch views assigned there.
     */
    public void setType(int type) {
        this.type = type;
        // A null panel means the layout has not been inflated yet; findViewById fills all six in
        // one pass, so inflation and listener wiring happen on the first call only.
        if (promptlyInputLayout == null || promptlyIfLayout == null || promptlyNoLoginLayout == null || promptlyNoAutLayout == null || costLayout == null || promptlyLimitLayout == null) {
            initView();
        }
        // Each branch makes one panel VISIBLE and the other five GONE, so changing the type on a
        // shown dialog swaps its content in place; for example, setType(2) then setType(5) hides
        // the login notice and reveals the limit notice.
        if (type == 0) {
            promptlyInputLayout.setVisibility(View.VISIBLE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 1) {
            promptlyIfLayout.setVisibility(View.VISIBLE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 2) {
            promptlyNoLoginLayout.setVisibility(View.VISIBLE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 3) {
            promptlyNoAutLayout.setVisibility(View.VISIBLE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 4) {
            costLayout.setVisibility(View.VISIBLE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);

        } else if (type == 5) {
            promptlyLimitLayout.setVisibility(View.VISIBLE);
            costLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Inflates the shared layout into the dialog before it is shown, binds every panel's views,
     * then hands off to initEvent.
     */
    private void initView() {
        setContentView(R.layout.cash_dialog_promptly);
        // Tapping outside cancels the dialog without calling any panel listener, though the
        // dismiss listener installed in initEvent still runs.
        setCanceledOnTouchOutside(true);

        promptlyInputLayout = findViewById(R.id.promptly_input_pwdLayout);
        promptlyClose = findViewById(R.id.promptly_input_close);
        promptlyPwd = findViewById(R.id.promptly_input_pwd);
        promptlySubmit = findViewById(R.id.promptly_input_submit);
        promptlyForget = findViewById(R.id.promptly_input_forget);

        promptlyIfLayout = findViewById(R.id.promptly_ifsetpwd_layout);
        promptlyIfCancle = findViewById(R.id.promptly_ifsetpwd_cancle);
        promptlyIfSet = findViewById(R.id.promptly_ifsetpwd_set);
        promptly_ifsetpwd_close = findViewById(R.id.promptly_ifsetpwd_close);

        promptlyNoLoginLayout = findViewById(R.id.promptly_nologin_pwdLayout);
        nologinContent = findViewById(R.id.promptly_nologin_content);
        promptlyNoLoginClose = findViewById(R.id.promptly_nologin_close);
        promptlyNoLoginSubmit = findViewById(R.id.promptly_nologin_submit);

        promptlyLimitLayout = findViewById(R.id.promptly_limit_Layout);
        limitContent = findViewById(R.id.promptly_limit_content);
        promptlyLimitClose = findViewById(R.id.promptly_limit_close);
        promptlyLimitSubmit = findViewById(R.id.promptly_limit_submit);

        promptlyNoAutLayout = findViewById(R.id.promptly_noaut_layout);
        promptlyNoAutGo = findViewById(R.id.promptly_noaut_go);

        costLayout = findViewById(R.id.promptly_cost_Layout);
        costClose = findViewById(R.id.promptly_cost_close);
        costOne = findViewById(R.id.promptly_cost_one);
        costTwo = findViewById(R.id.promptly_cost_two);
        costThree = findViewById(R.id.promptly_cost_three);
        costSubmit = findViewById(R.id.promptly_cost_submit);
        initEvent();
    }

    /**
     * Wires every button to its panel's listener, applies the current type's visibility and
     * installs the dismiss behaviour.
     */
    private void initEvent() {

        promptlyClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogInputListener != null) {
                    onDialogInputListener.close_onClick();
                }

            }
        });
        promptlySubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogInputListener != null) {
                    // Validation happens only when an input listener exists: five digits show a
                    // toast, six call next_onClick. next_onClick carries no password, so the
                    // listener relies on the value delivered by getPwdClick when the sixth
                    // character arrived.
                    if (!pwdString.equals("") && pwdString.length() == 6) {
                        onDialogInputListener.next_onClick();
                    } else {
                        ToastUtil.show("Format kata sandi salah");
                    }
                }

            }
        });
        promptlyForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogInputListener != null) {
                    onDialogInputListener.forget_onClick();
                }

            }
        });
        // Mirrors the grid into pwdString on each keystroke and pushes the full value out once six
        // characters are present; onInputFinish is left empty, so length 6 in onTextChanged is the
        // only completion signal used.
        promptlyPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
                pwdString = psw;
                if (psw.length() == 6) {
                    if (onDialogInputListener != null) {
                        onDialogInputListener.getPwdClick(psw);
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });

        promptlyIfCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogIfSetPwdListener != null) {
                    onDialogIfSetPwdListener.close_onClick();
                }

            }
        });
        // The corner close area and the cancel text both call close_onClick, so the listener
        // cannot tell them apart.
        promptly_ifsetpwd_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogIfSetPwdListener != null) {
                    onDialogIfSetPwdListener.close_onClick();
                }

            }
        });
        promptlyIfSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogIfSetPwdListener != null) {
                    onDialogIfSetPwdListener.setPwdClick();
                }

            }
        });
        promptlyNoLoginClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogNoLoginListener != null) {
                    onDialogNoLoginListener.close_onClick();
                }

            }
        });

        promptlyNoLoginSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogNoLoginListener != null) {
                    onDialogNoLoginListener.goLoginClick();
                }

            }
        });
        promptlyLimitClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogLimitListener != null) {
                    onDialogLimitListener.close_onClick();
                }

            }
        });

        promptlyLimitSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogLimitListener != null) {
                    onDialogLimitListener.goClick();
                }

            }
        });
        promptlyNoAutGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogNoAUTListener != null) {
                    onDialogNoAUTListener.goAUTClick();
                }

            }
        });
        costClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogCostListener != null) {
                    onDialogCostListener.close_onClick();
                }

            }
        });
        // The submit button invokes close_onClick, the same callback as costClose, so both buttons
        // end in the same handler.
        costSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogCostListener != null) {
                    onDialogCostListener.close_onClick();
                }

            }
        });

        // Same panel switch as in setType; because setType stores type before calling initView,
        // this pass and the one that follows in setType set identical visibility.
        if (type == 0) {
            promptlyInputLayout.setVisibility(View.VISIBLE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 1) {
            promptlyIfLayout.setVisibility(View.VISIBLE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 2) {
            promptlyNoLoginLayout.setVisibility(View.VISIBLE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 3) {
            promptlyNoAutLayout.setVisibility(View.VISIBLE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);

        } else if (type == 4) {
            costLayout.setVisibility(View.VISIBLE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyLimitLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);

        } else if (type == 5) {
            promptlyLimitLayout.setVisibility(View.VISIBLE);
            costLayout.setVisibility(View.GONE);
            promptlyNoAutLayout.setVisibility(View.GONE);
            promptlyInputLayout.setVisibility(View.GONE);
            promptlyIfLayout.setVisibility(View.GONE);
            promptlyNoLoginLayout.setVisibility(View.GONE);

        }
        // Clears the entered digits whenever the dialog goes away in password mode, so reopening
        // starts from an empty grid; type is read at dismiss time, not when the listener was
        // installed.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (type == 0) {
                    promptlyPwd.clearPassword();
                }
            }
        });

    }

    /**
     * Sets the not-logged-in panel's message and button label; these views are null until setType
     * has run.
     */
    public void setContent(String content, String btnStr) {
        nologinContent.setText(content);
        promptlyNoLoginSubmit.setText(btnStr);
    }

    /**
     * Same as setContent, for the limit panel.
     */
    public void setLimitContent(String content, String btnStr) {
        limitContent.setText(content);
        promptlyLimitSubmit.setText(btnStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rates are fractions: a dayRate of 0.0012 becomes 0.12 and displays as 0.12%, while 0.05
     * becomes 5.0 and displays as 5.0%, because the rounded value goes back through a double
     * before string concatenation.
     */
    public void setValue(double dayRate, double punishRate) {
        costOne.setText("Bunga adalah bunga harian yang dibayarkan oleh peminjam kepada pemberi pinjaman " + getTwoDecimal(dayRate * 100) + "%");
        costThree.setText("Biaya keterlambatan = Pokok pinjaman * Penalti bunga keterlambatan Penalti bunga harian dihitung berdasarkan pokok pinjaman " + getTwoDecimal(punishRate * 100) + "%");
    }

    /**
     * Rounds to two decimals by formatting with the pattern and parsing the text back. The pattern
     * has no required integer digit, so 0.12 formats as .12, which Double.valueOf still accepts.
     * Rounding follows DecimalFormat's default half-even mode.
     */
    private double getTwoDecimal(double num) {
        // fixed symbols so the formatted text always parses back with Double.valueOf
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(dFormat.format(num));
    }

    /**
     * 设置窗体背景色的渐变效果
     *
     * @param isopen 是否打开渐变效果
     */
    public void setWindowAlpa(boolean isopen) {
        // Fades the owning activity's window, not the dialog's own window, which dims what lies
        // behind the dialog; below HONEYCOMB nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Throws ClassCastException if the dialog was built with a non-Activity context.
            final Window window = ((Activity) mcontext).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            // Sets FLAG_DIM_BEHIND on the activity window for both fading in and fading out.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            // Opening animates alpha from 1.0 to 0.5, closing from 0.5 back to 1.0, each over 400
            // ms.
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            // Each frame writes the animated value into the same LayoutParams object taken before
            // the animation and reapplies it, since changing lp alone does not update the window.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    lp.alpha = alpha;//通过属性动画，改变透明度
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }


    /**
     * Password panel callbacks: close area, submit with a six-character entry, forget-password
     * text, and getPwdClick with the full password once six characters are typed.
     */
    public  interface onDialogInputListener {
        void close_onClick();

        void next_onClick();

        void forget_onClick();
        void getPwdClick(String pwd);
    }

    /**
     * Set-password panel callbacks; close_onClick serves both the cancel text and the close area.
     */
    public  interface onDialogIfSetPwdListener {
        void close_onClick();

        void setPwdClick();
    }


    /**
     * Not-logged-in panel callbacks for its close area and submit button.
     */
    public  interface onDialogNoLoginListener {

        void close_onClick();

        void goLoginClick();
    }

    /**
     * Limit panel callbacks for its close area and submit button.
     */
    public  interface onDialogLimitListener {

        void close_onClick();

        void goClick();
    }

    /**
     * Authorization panel callback; the panel offers no close callback, so it can only be left by
     * touching outside or cancelling.
     */
    public  interface onDialogNoAUTListener {

        void goAUTClick();
    }

    /**
     * Cost panel callback, used by both its close area and its submit button.
     */
    public  interface onDialogCostListener {

        void close_onClick();
    }
}
