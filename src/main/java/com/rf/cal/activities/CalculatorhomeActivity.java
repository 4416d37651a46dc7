/*
 * Shows a calculator keypad that also serves as the passcode entry and unlock screen. While
 * MainApplication has no stored password, digit keys fill four passcode boxes through EnterText
 * into Code, and the equals key makes handleOperations run a two-step set-and-confirm flow through
 * Password and the dialogs. Once a password is stored, the same keys drive a running-total
 * calculator kept in num, operator, readyToClear and hasChanged. Typing digits that equal the
 * stored password, or an equals result that matches it, opens the next activity. Digit keys also
 * request storage access, and onCreate loads a banner ad.
 */
package com.rf.cal.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.rf.cal.R;
import com.rf.cal.app.BaseActivity;
import com.rf.cal.app.MainApplication;

public class CalculatorhomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Banner view that gets an ad request in onCreate.
     */
    private AdView mAdView;
    String TAG = "TAG";
    LinearLayout LLMain;
    /**
     * Shows the equals result while txtCalc is hidden; digit and percent keys hide it again.
     */
    TextView txtResult;
    /**
     * Running total of the calculation; reset sets it back to 0, and each operator or equals folds
     * the displayed operand into it.
     */
    private double num;
    // A typed or computed operand: an optional sign, a decimal, and the exponent that Double.toString
    // gives percent results.
    private static final String NUMBER = "-?([0-9]+\\.?[0-9]*|\\.[0-9]+)(E-?[0-9]+)?";
    ProgressDialog progressDialog;
    LinearLayout lnMainPass;
    /**
     * txtCalc is the calculator display, edtFormula shows the running total with its pending
     * operator, edtPassText1 to 4 are the four passcode boxes, and edtPassString holds the setup
     * prompt.
     */
    EditText txtCalc, edtPassString, edtFormula, edtPassText1, edtPassText2, edtPassText3, edtPassText4;
    /**
     * Digits typed into the passcode boxes while no password is stored; EnterText appends to it,
     * deletePasscodeDigit trims it, and it never grows past 4 characters.
     */
    private String Code = "";
    String ConfPassword = "";
    /**
     * First passcode entry, kept after the user confirms it in showConfirmDialog; the second entry
     * must equal it before it is saved.
     */
    String Password = "";
    /**
     * True once the display holds an operand edited since the last operator, so handleOperations
     * folds it into num only once.
     */
    private boolean hasChanged = false;
    /**
     * Pending operation, numbered as in handleOperations; 0 after equals, which makes the next
     * digit, decimal or value start a fresh calculation. Starting at 1 means the first operand is
     * added to num = 0.
     */
    private int operator = 1;
    /**
     * True after an operator or equals, so the next digit or decimal replaces the display instead
     * of appending to it.
     */
    private boolean readyToClear = false;
    /**
     * Requested below Android R through requestPermissions with request code 30, in this order, so
     * grant result 0 is read and 1 is write.
     */
    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /*
    * here we are initialising our activityResultLauncher,
    * to handle the actions after asking runtime permission
    * */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @RequiresApi(api = Build.VERSION_CODES.R)
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reacts only when the settings screen returns RESULT_OK, then reads the
                    // current all-files access state rather than trusting the result code alone.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (Environment.isExternalStorageManager()) {
                            Toast.makeText(getApplicationContext(), "sucess!", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        ButterKnife.bind(this);
        findViews();
        Init();

        // Starts the mobile ads SDK with an empty completion callback, then requests an ad for the
        // banner from the layout.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
        new AdView(this);
    }

    /**
     * From Android R, opens the all-files access settings page for this package through
     * activityResultLauncher. If building or launching that intent throws, it falls back to the
     * general all-files access settings page. Below R it asks for the read and write runtime
     * permissions, and onRequestPermissionsResult receives the answer.
     */
    void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                activityResultLauncher.launch(intent);

            } catch (Exception e) {
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activityResultLauncher.launch(mIntent);
            }

        } else {
            ActivityCompat.requestPermissions(this, permission, 30);
        }
    }

    boolean checkPermission() {
        //here we are using permission for android 11 and above and for others too

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // Below R, access counts as granted only when both the read and the write permission
            // are granted.
            int readExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
            int writeExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

            return readExternalStorage == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * Handles only request code 30, the one requestPermission uses below Android R.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Result of the storage permission request
        if (requestCode == 30) {
            // Android gives an empty result array when the request is interrupted, which is
            // reported as a denial.
            if (grantResults.length > 0) {
                boolean ReadExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WriteExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (ReadExternalStorage && WriteExternalStorage) {
                    Toast.makeText(getApplicationContext(), "Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "You denied permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void findViews() {
        lnMainPass = findViewById(R.id.LL_MainPass);
        edtPassString = findViewById(R.id.PassTextString);
        edtPassText1 = findViewById(R.id.Passtxt1);
        edtPassText2 = findViewById(R.id.Passtxt2);
        edtPassText3 = findViewById(R.id.Passtxt3);
        edtPassText4 = findViewById(R.id.Passtxt4);
        edtFormula = findViewById(R.id.formula);
        txtCalc = findViewById(R.id.result);
        txtResult = findViewById(R.id.resss);
    }

    /**
     * Every keypad button lands here. Delete and equals act in both modes, and digits feed either
     * the passcode boxes or the calculator.
     */
    @Override
    @OnClick({R.id.txt_zero, R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine, R.id.txt_plus_minus, R.id.txt_percent, R.id.txt_Divide, R.id.txtMultiply, R.id.txtMinus, R.id.txtPlus, R.id.img_equals, R.id.txt_del, R.id.txt_dot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_dot:
                txtResult.setText("");
                // Decimal, sign, percent and the four operators act only once a password is
                // stored, so during setup they just clear txtResult.
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleDecimal();
                }
                break;
            case R.id.txt_del:
                txtResult.setText("");
                handleBackspace();
                break;
            case R.id.txt_zero:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(0);
                // Each digit press rechecks storage access and opens the request again if access
                // is still missing.
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_one:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(1);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_two:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(2);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_three:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(3);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_four:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(4);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_five:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(5);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_six:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(6);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_seven:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(7);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;
            case R.id.txt_eight:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(8);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;

            case R.id.txt_nine:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                handleNumber(9);
                if (!checkPermission()) {
                    requestPermission();
                }
                break;

            case R.id.txt_plus_minus:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handlePlusMinus();
                }
                break;

            case R.id.txt_percent:
                txtResult.setText("");
                txtResult.setVisibility(View.GONE);
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                        // Percent of the running total, e.g. num 200 with 15 shown gives 200 * 15
                        // * 0.01 = "30.0".
                        setValue(Double.toString(num * (Double.parseDouble(txtCalc.getText().toString()) * 0.01)));
                    }
                }
                break;

            case R.id.txt_Divide:
                txtResult.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleOperations(4);
                }
                break;
            case R.id.txtMultiply:
                txtResult.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleOperations(3);
                }
                break;
            case R.id.txtMinus:
                txtResult.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleOperations(2);
                }
                break;
            case R.id.txtPlus:
                txtResult.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleOperations(1);
                }
                break;
            case R.id.img_equals:
                // Equals is not gated on a stored password, because during setup it also submits
                // the typed passcode.
                handleOperations(0);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With no stored password, shows the setup hint and the four-box passcode row and hides the
     * calculator display; otherwise it shows the display and hides the row.
     */
    private void Init() {
        if (MainApplication.getInstance().getPassword().isEmpty()) {
            showSetPasswordDialog();
            lnMainPass.setVisibility(View.VISIBLE);
            txtCalc.setVisibility(View.INVISIBLE);
        } else {
            lnMainPass.setVisibility(View.GONE);
            txtCalc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-cancelable, so only its close, cancel or OK control dismisses it, and each of them only
     * dismisses it.
     */
    private void showSetPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_set_password_hint);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the entered Code in red for the user to accept or reject. Cancel discards the entry
     * and the boxes, and OK keeps it as the first entry in Password. Both paths clear Code and the
     * boxes and reset the calculator, so the next entry starts empty.
     */
    private void showConfirmDialog(final String password) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_set_password);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView txt = dialog.findViewById(R.id.txt);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        SpannableString str = new SpannableString(Code);
        str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), 0);
        txt.setText(TextUtils.concat("You have enter the following numbers as your Passcode.\n", str));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Password = "";
                Code = "";
                edtPassText1.setText("");
                edtPassText2.setText("");
                edtPassText3.setText("");
                edtPassText4.setText("");
                reset();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this the next submitted Code is compared against Password in
                // handleOperations instead of opening this dialog again.
                edtPassString.setText("Please re-Confirm 4-digit password");
                dialog.dismiss();
                Password = password;
                Code = "";
                edtPassText1.setText("");
                edtPassText2.setText("");
                edtPassText3.setText("");
                edtPassText4.setText("");
                reset();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a new password is saved or when an entry matches the stored one. OK routes to
     * the security question setup, with type add, when none is saved, or otherwise to
     * HomeActivity. It finishes this activity so back does not return to the keypad.
     */
    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_successfully_set_password);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reset();
                String questions = MainApplication.getInstance().getSecurityQuestion();
                if (TextUtils.isEmpty(questions)) {
                    startActivity(new Intent(CalculatorhomeActivity.this, SecurityQuestionActivity.class).putExtra("type", "add"));
                    finish();
                } else {
                    startActivity(new Intent(CalculatorhomeActivity.this, HomeActivity.class));
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shown when the second passcode entry differs from Password. The boxes and Code are cleared
     * before it appears, so closing it keeps Password and the next entry is compared with it
     * again. OK also clears Password, so the next entry counts as a new first entry.
     */
    public void showPasswordErrorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_set_password_failed);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                edtPassString.setText("Please Enter a 4-digit as your password");
                Code = "";
                Password = "";
                ConfPassword = "";
                edtPassText1.setText("");
                edtPassText2.setText("");
                edtPassText3.setText("");
                edtPassText4.setText("");
            }
        });
        Code = "";
        edtPassText1.setText("");
        edtPassText2.setText("");
        edtPassText3.setText("");
        edtPassText4.setText("");
        dialog.show();
    }

    /**
     * During setup, removes the last passcode digit. In calculator mode it trims one character
     * from an operand still being typed, and after an operator or equals it clears the whole
     * calculation through reset.
     */
    private void handleBackspace() {
        txtResult.setText("");
        if (MainApplication.getInstance().getPassword().equals("")) {
            txtResult.setText("");
            deletePasscodeDigit();
        } else {
            if (!readyToClear) {
                txtResult.setText("");
                String temp = txtCalc.getText().toString();
                if (temp.length() > 0) {
                    String backspace = temp.substring(0, temp.length() - 1);
                    txtCalc.setText(backspace);
                    // Keeps the cursor at the end of the shortened text.
                    txtCalc.setSelection(backspace.length());
                }
            } else {
                if (operator == 0) {
                    txtResult.setText("");
                    reset();
                } else {
                    reset();
                }
            }
        }
    }

    /**
     * The box to clear is the one at position Code.length(), the one holding the last digit. For
     * example, Code "123" clears the third box and leaves "12".
     */
    private void deletePasscodeDigit() {
        if (Code.length() == 0) {
            return;
        } else if (Code.length() == 1) {
            edtPassText1.setText("");
            Code = Code.substring(0, Code.length() - 1);
        } else if (Code.length() == 2) {
            edtPassText2.setText("");
            Code = Code.substring(0, Code.length() - 1);
        } else if (Code.length() == 3) {
            edtPassText3.setText("");
            Code = Code.substring(0, Code.length() - 1);
        } else if (Code.length() == 4) {
            edtPassText4.setText("");
            Code = Code.substring(0, Code.length() - 1);
        }
    }

    /**
     * After equals, starts a new calculation first. If the display is due to be replaced it
     * becomes "0." with the cursor after the dot. Otherwise a dot is appended only if none is
     * present, so "3.5" ignores a second dot.
     */
    private void handleDecimal() {
        if (operator == 0) {
            reset();
        }
        if (readyToClear) {
            txtCalc.setText("0.");
            txtCalc.setSelection(2);
            readyToClear = false;
            hasChanged = true;
        } else if (!txtCalc.getText().toString().contains(".")) {
            txtCalc.append(".");
            hasChanged = true;
        }
    }

    /**
     * Acts only on an operand still being typed, not on a shown result. It toggles a leading
     * minus, for example "12" to "-12" and back, and leaves an empty display or "0" alone.
     */
    private void handlePlusMinus() {
        if (!readyToClear) {
            String temp = txtCalc.getText().toString();
            if (!temp.isEmpty() && !temp.equals("0")) {
                if (temp.charAt(0) == '-') {
                    temp = temp.substring(1, temp.length());
                } else {
                    temp = "-" + temp;
                }
                txtCalc.setText(temp);
                txtCalc.setSelection(temp.length());
            }
        }
    }

    /**
     * Replaces the display with a computed value, used by the percent key, and marks it changed so
     * the next operator or equals folds it into num.
     */
    private void setValue(String val) {
        if (operator == 0) {
            reset();
        }

        if (readyToClear) {
            readyToClear = false;
        }
        txtCalc.setText(val);
        txtCalc.setSelection(val.length());
        hasChanged = true;
    }

    // operation: 0 = equals, 1 = plus, 2 = minus, 3 = multiply, 4 = divide
    private void handleOperations(int operation) {
        // The calculator arithmetic below runs only with a stored password; the Code check further
        // down runs in both modes.
        if (!MainApplication.getInstance().getPassword().equals("")) {
            if (operation == 0) {
                // Equals folds the display into num using the pending operator, but only if the
                // display was edited. For example, num 12 with operator 1 and "7" shown gives num
                // 19. Pressing equals again without new input just shows num again.
                if (hasChanged && !txtCalc.getText().toString().isEmpty()) {
                    switch (operator) {
                        case 1:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num += Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 2:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num -= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 3:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num *= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 4:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num /= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                    }
                }

                // A whole result shows without a decimal part, e.g. 12 + 7 shows "19", so it can
                // match a password.
                String temp = num == (long) num ? (long) num + "" : num + "";
                txtCalc.setText(temp);
                edtFormula.setText("");

                // The result goes to txtResult while the editable display is hidden. Every digit or
                // percent key hides txtResult again.
                txtCalc.setVisibility(View.GONE);
                txtResult.setVisibility(View.VISIBLE);
                txtResult.setText(temp);
                Log.e("txt1", "" + temp);
                // A result of 4 to 12 characters, other than the fixed recovery digit string, is
                // treated as a passcode attempt; a match with the stored password opens the
                // success dialog.
                if (!temp.equals("11223344") && temp.length() >= 4 && temp.length() <= 12) {

                    if (MainApplication.getInstance().getPassword().equals("")) {
                        if (Password.equals("")) {
                            showConfirmDialog(temp);

                        } else {
                            if (Password.equals(temp)) {
                                Password = temp;
                                MainApplication.getInstance().savePassword(Password);
                                showSuccessDialog();

                            } else {
                                showPasswordErrorDialog();
                            }
                        }
                    } else {
                        if (MainApplication.getInstance().getPassword().equals(temp)) {
                            showSuccessDialog();
                        }
                    }
                }

                // The next digit starts a new operand, and because operator becomes 0 below, it
                // also resets the calculation.
                readyToClear = true;

            } else {
                // An operator key folds the typed operand into num with the previous operator, so
                // pressing plus twice does not add twice. For example, "12" then multiply makes
                // num 12 and the display "0", and then "3" and equals gives "36".
                if (hasChanged) {
                    lnMainPass.setVisibility(View.GONE);
                    switch (operator) {
                        case 1:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num += Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 2:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num -= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 3:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num *= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                        case 4:
                            if (!txtCalc.getText().toString().isEmpty() && txtCalc.getText().toString().matches(NUMBER)) {
                                num /= Double.parseDouble(txtCalc.getText().toString());
                                break;
                            }
                    }

                    if (!txtCalc.getText().toString().contains(".")) {
                        Log.e("Num 1N:", "" + num);
                        switch (operator) {
                            case 1:
                                edtFormula.setText(num + " +");
                                break;
                            case 2:
                                edtFormula.setText(num + " -");
                                break;
                            case 3:
                                if (num != 0)
                                    edtFormula.setText(num + " *");
                                break;
                            case 4:
                                if (num != 0)
                                    edtFormula.setText(num + " /");
                                break;
                        }
                    }
                    Log.e("Num 1:", "" + num);
                    switch (operator) {
                        case 1:
                            edtFormula.setText(num + " +");
                            break;
                        case 2:
                            edtFormula.setText(num + " -");
                            break;
                        case 3:
                            if (num != 0)
                                edtFormula.setText(num + " *");
                            break;
                        case 4:
                            if (num != 0)
                                edtFormula.setText(num + " /");
                            break;
                    }


                    String equationLocal = edtFormula.getText().toString();
                    // The display drops to "0", and readyToClear makes the next digit replace it.
                    txtCalc.setText("0");


                    if (equationLocal.equals("0 ") || equationLocal.equals("0 " + operation) || equationLocal.equals("0.0" + operation)) {
                        edtFormula.setText("");
                    }

                    readyToClear = true;
                    hasChanged = false;
                }
            }
            // The formula line ends up showing num with the symbol of the key just pressed, for
            // example "12.0 *" after 12 then multiply, overwriting what the switches above wrote.
            // Multiply and divide leave it unchanged when num is 0, and equals matches no case.
            switch (operation) {
                case 1:
                    edtFormula.setText(num + " +");
                    break;
                case 2:
                    edtFormula.setText(num + " -");
                    break;
                case 3:
                    if (num != 0)
                        edtFormula.setText(num + " *");
                    break;
                case 4:
                    if (num != 0)
                        edtFormula.setText(num + " /");
                    break;
            }
        }

        // Passcode submission. Code is shown in the display, and because EnterText caps it at 4
        // digits, only a full four-digit Code is checked during setup. The first submission opens
        // the confirm dialog. After OK, a second submission equal to Password is saved through
        // savePassword and opens the success dialog, and any other entry opens the error dialog.
        // For example, 1234 then equals, OK, then 1234 then equals saves it, while 1243 shows the
        // error.
        String temp = Code;
        if (!temp.isEmpty())
            txtCalc.setText(temp);
        if (temp.length() >= 4 && temp.length() <= 12) {

            if (MainApplication.getInstance().getPassword().equals("")) {
                if (Password.equals("")) {
                    showConfirmDialog(temp);

                } else {
                    if (Password.equals(temp)) {
                        Password = temp;
                        MainApplication.getInstance().savePassword(Password);
                        showSuccessDialog();

                    } else {
                        showPasswordErrorDialog();
                    }
                }
            } else {
                // With a password stored, a Code equal to it opens the success dialog.
                if (MainApplication.getInstance().getPassword().equals(temp)) {
                    showSuccessDialog();
                }
            }
        }
        // Records the key as the pending operator, and 0 after equals.
        operator = operation;
    }

    /**
     * During setup the digit goes to the passcode boxes. Otherwise it shows the display, resets
     * after equals, replaces the display after an operator, and appends the digit.
     */
    private void handleNumber(int i) {
        if (MainApplication.getInstance().getPassword().isEmpty()) {
            EnterText("" + i);
        } else {

            lnMainPass.setVisibility(View.GONE);
            txtCalc.setVisibility(View.VISIBLE);
            String temp = "";
            if (operator == 0) {
                reset();
            }

            temp = txtCalc.getText().toString();

            if (readyToClear) {
                readyToClear = false;
                temp = "";

            }
            temp += Integer.toString(i);
            txtCalc.setText(temp);
            // Removing the key listener stops typing into the display through the soft keyboard,
            // so only the keypad changes it.
            txtCalc.setKeyListener(null);
            txtCalc.setSelection(temp.length());

            // Unlocks as soon as the display text equals the stored password, without pressing
            // equals. For example, with "1234" stored, typing 1, 2, 3, 4 opens the next activity
            // and finishes this one.
            if (MainApplication.getInstance().getPassword().equals(txtCalc.getText().toString())) {
                String questions = MainApplication.getInstance().getSecurityQuestion();
                if (TextUtils.isEmpty(questions)) {
                    startActivity(new Intent(CalculatorhomeActivity.this, SecurityQuestionActivity.class).putExtra("type", "add"));
                    finish();
                } else {
                    startActivity(new Intent(CalculatorhomeActivity.this, HomeActivity.class));
                    finish();
                }
            } else if (txtCalc.getText().toString().equals("11223344")) {
                startActivity(new Intent(CalculatorhomeActivity.this, SecurityQuestionActivity.class).putExtra("type", "forgot_pass"));
            }
        }
        // Set in both modes, so an operand typed just before an operator counts as changed.
        hasChanged = true;
    }

    /**
     * Puts the digit into the first box that is empty or holds a single space and appends it to
     * Code. At 4 digits further digits are ignored.
     */
    private void EnterText(String text) {
        if (Code.length() == 4)
            return;
        if (edtPassText1.getText().toString().equals(" ") || edtPassText1.getText().toString().equals("")) {
            edtPassText1.setText(text);
            Code += text;
        } else if (edtPassText2.getText().toString().equals(" ") || edtPassText2.getText().toString().equals("")) {
            edtPassText2.setText(text);
            Code += text;
        } else if (edtPassText3.getText().toString().equals(" ") || edtPassText3.getText().toString().equals("")) {
            edtPassText3.setText(text);
            Code += text;
        } else if (edtPassText4.getText().toString().equals(" ") || edtPassText4.getText().toString().equals("")) {
            edtPassText4.setText(text);
            Code += text;
        }
    }

    /**
     * Clears num, the display and the formula, and sets operator to 1 so the next operand is added
     * to 0. It leaves readyToClear and hasChanged as they are.
     */
    private void reset() {
        num = 0;
        txtCalc.setText("0");
        edtFormula.setText("");
        txtCalc.setSelection(1);
        operator = 1;
    }
}
