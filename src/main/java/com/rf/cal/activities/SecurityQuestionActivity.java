/*
 * Runs in one of two modes picked by the "type" extra. onCreate hides the views that mode does not
 * use, and onClick reads the trimmed answer and either checks it against the saved one or saves a
 * new question, answer and email through MainApplication. On a rejected answer it shows a toast
 * and stays open; otherwise it starts the next screen and finishes.
 */
package com.rf.cal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rf.cal.R;
import com.rf.cal.app.BaseActivity;
import com.rf.cal.app.MainApplication;

/**
 * type "add" saves a question, its answer and an email, then opens HomeActivity. type
 * "forgot_pass" asks the saved question; the right answer clears the passcode so the calculator
 * sets a new one.
 */
public class SecurityQuestionActivity extends BaseActivity {
    Spinner spinnerQuestion;
    TextView txtQuestion;
    EditText edtAnswer, edtEmail;
    /**
     * Any value other than "forgot_pass", a missing extra (null) included, takes the setup path in
     * both onCreate and onClick.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        ButterKnife.bind(this);
        spinnerQuestion = findViewById(R.id.spinner_question);
        txtQuestion = findViewById(R.id.txt_question);
        edtAnswer = findViewById(R.id.edt_answer);
        edtEmail = findViewById(R.id.edt_email);
        type = getIntent().getStringExtra("type");
        if ("forgot_pass".equals(type)) {
            spinnerQuestion.setVisibility(View.GONE);
            edtEmail.setVisibility(View.GONE);
            // The saved question is shown as plain text in place of the spinner; with none saved
            // the text is "".
            txtQuestion.setText(MainApplication.getInstance().getSecurityQuestion());
        } else {
            txtQuestion.setVisibility(View.GONE);
        }
    }

    public void onClick() {
        String answer = edtAnswer.getText().toString().trim();
        // The answer is trimmed and then compared ignoring case, so " rome " matches a saved
        // "Rome".
        if ("forgot_pass".equals(type)) {
            // With no question saved the saved answer is "", which an empty answer must not match.
            if (answer.isEmpty() || !answer.equalsIgnoreCase(MainApplication.getInstance().getSecurityAnswer())) {
                Toast.makeText(this, R.string.wrong_answer, Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving "" leaves the calculator with no passcode, so it asks for a new one;
            // CLEAR_TOP brings back a calculator screen already in the task rather than stacking
            // another.
            MainApplication.getInstance().savePassword("");
            startActivity(new Intent(this, CalculatorhomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            if (answer.isEmpty()) {
                Toast.makeText(this, R.string.empty_answer, Toast.LENGTH_SHORT).show();
                return;
            }
            // The spinner's selected item is saved as its text, so the saved question is the
            // wording shown, not its position.
            MainApplication.getInstance().saveSecurityQuestion(spinnerQuestion.getSelectedItem().toString());
            MainApplication.getInstance().saveSecurityAnswer(answer);
            // The email is stored as typed after trimming and may be empty.
            MainApplication.getInstance().saveEmail(edtEmail.getText().toString().trim());
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Reached only after a screen has been started; each early return above keeps this screen
        // open for another try.
        finish();
    }
}
