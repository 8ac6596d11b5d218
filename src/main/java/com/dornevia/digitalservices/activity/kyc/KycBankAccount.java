/*
 * Collects bank account details (IFSC code, account number typed twice, holder name) and submits
 * them. Four TextWatchers keep the submit button disabled and greyed until all fields are filled
 * and the account number equals its confirmation. The click handler checks the trimmed values
 * again and then calls submitBankDetails. That method sends them as URL-encoded query parameters
 * in a Volley GET. The server's first JSON object drives showResultDialog, whose success path
 * opens KycQrCodeActivity and finishes this screen. Request failures go through showNetworkError.
 */
package com.dornevia.digitalservices.activity.kyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.dornevia.digitalservices.R;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KycBankAccount extends AppCompatActivity {

    Context context;
    Activity activity;
    TextInputEditText  ifscInput, accountNumberInput, confirmAccountInput, accountHolderInput;
    Button submitButton;
    Toolbar toolbar;
    /**
     * Trimmed copies of the inputs, captured only when submit is clicked.
     */
    String ifscCode, accountNumber, confirmAccountNumber, accountHolderName;
    /**
     * Shown only while the IFSC field holds exactly 11 characters.
     */
    TextView warningText;

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * result 1 shows a success dialog whose OK opens the QR screen and finishes this activity, so
     * back does not return here. result 0 shows an error dialog with a plain OK. Both of these
     * cannot be dismissed by touching outside or pressing back. Any other result shows a builder
     * with no message, title or button set.
     */
    private void showResultDialog(int result, String message) {

        LoadingOverlay.hideLoading(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        if (result == 1) {
            builder.setMessage(message).setTitle(R.string.dialog_title).setIcon(R.drawable.success);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, KycQrCodeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.create();
            builder.setCancelable(false);

        } else if (result == 0) {
            builder.setMessage(message).setTitle(R.string.dialog_title).setIcon(R.drawable.error);
            builder.setPositiveButton("OK", null);
            builder.create();
            builder.setCancelable(false);
        }
        builder.show();
    }

    /**
     * Only the IFSC code, account number and holder name come from input. The other parameters are
     * fixed: name, father name, PAN and Aadhaar are empty, GenderId is 1, Step1 is 1 and tag is 2.
     * Uri.encode escapes reserved characters, so a holder name such as "A B" is sent as "A%20B".
     */
    private void submitBankDetails(String ifsccode, String accountNumber, String accountHolderName) {

        LoadingOverlay.showLoading(activity);
        String stepOneString_URL = "https://portal.example/Android.asmx/SubmitNewUserDetails?"
                + "MemberId="
                + PreferenceStore.getMemberId(context)
                + "&MemberName="
                + ""
                + "&FatherName="
                + ""
                + "&GenderId="
                + "1"
                + "&PanNo="
                + ""
                + "&AadharNo="
                + ""
                + "&Step1="
                + "1"
                + "&tag="
                + "2"
                + "&IfscCode="
                + Uri.encode(ifsccode)
                + "&BankAccount="
                + Uri.encode(accountNumber)
                + "&AccountHolderName="
                + Uri.encode(accountHolderName);
        Log.d("Url", stepOneString_URL);
        // The body is expected to be a JSON array whose first object carries "result" and
        // "message".
        Request step1stringRequest = new StringRequest(Request.Method.GET, stepOneString_URL,
                new Response.Listener() {

                    public void handleResponse(String response) {

                        JSONArray jsArray;
                        int code = -2;
                        int i = 0;
                        String msg = "";
                        try {
                            jsArray = new JSONArray(response);
                            Log.d("Get Response", String.valueOf(jsArray));
                            JSONObject jsonData = jsArray.getJSONObject(i);
                            // A missing "result" reads as 0 and shows the error dialog. For
                            // example, [{"result":1,"message":"Saved"}] shows "Saved" with the
                            // success icon.
                            code = jsonData.optInt("result");
                            msg = jsonData.optString("message");
                            showResultDialog(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingOverlay.hideLoading(activity);
                            showResultDialog(0, "Something went wrong! Please try again after some time!!");
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError(error);
                LoadingOverlay.hideLoading(activity);
            }
        });
        // 30-second timeout with zero retries, so Volley does not resend a submission that timed
        // out.
        step1stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        RequestQueueManager.getInstance(this).addToRequestQueue(step1stringRequest);
    }

    /**
     * Chooses the toast text by Volley error subclass. NoConnectionError extends NetworkError, so
     * it takes the first branch. For any other type msg is null, and string concatenation renders
     * it as the text "null". The text is appended straight after "Network Error" with no
     * separator.
     */
    private void showNetworkError(VolleyError error) {
        String msg = "Cannot connect to Internet...Please check your connection!";

        if (error instanceof NetworkError) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            msg = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            msg = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            msg = "Parsing error! Please try again after some time!!";
        } else if (error instanceof TimeoutError) {
            msg = "Connection TimeOut! Please check your internet connection.";
        } else {
            msg = null;
        }
        Toast.makeText(context, "Network Error" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__kyc_bank_account);
        context = KycBankAccount.this;
        activity = KycBankAccount.this;
        toolbar = findViewById(R.id.main_toolbar);
        ifscInput = findViewById(R.id.ifsc_code_et);
        accountNumberInput = findViewById(R.id.account_number_et);
        confirmAccountInput = findViewById(R.id.confirm_account_number_et);
        accountHolderInput = findViewById(R.id.account_holder_name_et);
        submitButton = findViewById(R.id.submit_btn);
        warningText = findViewById(R.id.warning_text);

        toolbar.setTitle("Add Bank Account");
        setSupportActionBar(toolbar);

        // Submit starts disabled. Only the text watchers enable it.
        submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
        submitButton.setEnabled(false);

        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit first disables submit, then re-enables it only if all of these hold: the
            // IFSC field is exactly 11 characters, the other three fields are non-empty, and the
            // account number equals its confirmation. A 10- or 12-character IFSC hides the warning
            // and leaves submit disabled.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                // An IFSC code is complete at 11 characters
                if (s.length() == 11) {
                    warningText.setVisibility(View.VISIBLE);
                    // Reaching 11 characters closes the keyboard right away.
                    hideKeyboard();

                    if (accountNumberInput.length() != 0 && confirmAccountInput.length() != 0 && accountHolderInput.length() != 0) {
                        String confirm_account = Objects.requireNonNull(confirmAccountInput.getText()).toString();
                        String account_number = Objects.requireNonNull(accountNumberInput.getText()).toString();
                        // Compares the raw field text, not the trimmed values, so "123 " and "123"
                        // count as different here.
                        if (confirm_account.equals(account_number)) {
                            submitButton.setBackgroundResource(R.drawable.app_gradient_background);
                            submitButton.setEnabled(true);
                        } else {
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                        }
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                    }

                } else {
                    warningText.setVisibility(View.GONE);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        accountNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Unlike the IFSC watcher, this one only requires the IFSC field to be non-empty. The
            // click handler's 11-character check still guards submission.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));

                if (s.length() != 0) {
                    if (ifscInput.length() != 0 && confirmAccountInput.length() != 0 && accountHolderInput.length() != 0) {
                        String confirm_account = Objects.requireNonNull(confirmAccountInput.getText()).toString();
                        String account_number = Objects.requireNonNull(accountNumberInput.getText()).toString();
                        if (confirm_account.equals(account_number)) {
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundResource(R.drawable.app_gradient_background);
                        } else {
                            submitButton.setEnabled(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                        }
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                    }
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmAccountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same rule as the account-number watcher, with the roles of the two account fields
            // swapped. Both fields are read with getText rather than s, so the comparison is
            // symmetric.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));

                if (s.length() != 0) {
                    if (ifscInput.length() != 0 && accountNumberInput.length() != 0 && accountHolderInput.length() != 0) {
                        String confirm_account = Objects.requireNonNull(confirmAccountInput.getText()).toString();
                        String account_number = Objects.requireNonNull(accountNumberInput.getText()).toString();
                        if (confirm_account.equals(account_number)) {
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundResource(R.drawable.app_gradient_background);
                        } else {
                            submitButton.setEnabled(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                        }
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                    }
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        accountHolderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This watcher does not reset the button first, but each branch sets both its enabled
            // state and its background explicitly.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    if (ifscInput.length() != 0 && accountNumberInput.length() != 0 && confirmAccountInput.length() != 0) {
                        String confirm_account = Objects.requireNonNull(confirmAccountInput.getText()).toString();
                        String account_number = Objects.requireNonNull(accountNumberInput.getText()).toString();
                        if (confirm_account.equals(account_number)) {
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundResource(R.drawable.app_gradient_background);
                        } else {
                            submitButton.setEnabled(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                        }
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                    }
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.disable_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Validates the trimmed values in this order: IFSC, account number, confirmation, holder
        // name. The first field that fails gets an inline error and nothing is sent. An IFSC of
        // any length other than 11, such as 10 characters, also gets the "Can't be Empty" error.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifscCode = ifscInput.getText().toString().trim();
                accountNumber = accountNumberInput.getText().toString().trim();
                confirmAccountNumber = confirmAccountInput.getText().toString().trim();
                accountHolderName = accountHolderInput.getText().toString().trim();

                if (ifscCode.length() == 11 && !TextUtils.isEmpty(ifscCode)) {

                    if (!TextUtils.isEmpty(accountNumber)) {

                        if (confirmAccountNumber.equals(accountNumber) && !TextUtils.isEmpty(confirmAccountNumber)) {
                            if (!TextUtils.isEmpty(accountHolderName)) {
                                submitBankDetails(ifscCode, accountNumber, accountHolderName);
                            } else {
                                accountHolderInput.setError("Can't be Empty");
                            }

                        } else {
                            confirmAccountInput.setError("Account number not same");
                        }

                    } else {
                        accountNumberInput.setError("Can't be Empty");
                    }
                } else {
                    ifscInput.setError("Can't be Empty");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
