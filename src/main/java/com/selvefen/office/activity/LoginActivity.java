/*
 * Phone-number sign-in screen. If Firebase already had a signed-in user when onCreate ran, onStart
 * goes straight to Lotterylist, forwarding the "discountClass" extra, and finishes this screen.
 * Otherwise the typed number is prefixed with "+" and the dialing code found for the SIM's
 * country, and Firebase phone auth sends a one-time code. On onCodeSent, the number and the
 * verification id are passed to VeryfOtp. Three shortcuts open URLs stored in UserMemory under
 * "linl3", "linl4" and "linl2", and the help image loads from "linl1".
 */
package com.selvefen.office.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.model.Balance;
import com.selvefen.office.model.Discount;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {
    private TextInputLayout referralNumberLayout;
    private TextInputEditText mobileNumberEditText;
    private TextInputEditText referralNumberEditText;

    private Button getOTPButton;
    private String mobileNumber;
    private String REFEL="null";

    private FirebaseAuth mAuth;
    private FirebaseAuth firebaseAuth;

    private FirebaseDatabase firebaseDatabase;
    private double bonus;
    private LinearLayout livechat, notice, titorial;
    private ImageView hlp;

    private List<String> userNumberList;

    private String selectedReferralNumber;
    private FirebaseUser firebaseUser;
    private Balance referralCurrentBalance;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mcallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNumberList = new ArrayList<>();
        livechat = findViewById(R.id.livechat);
        hlp = findViewById(R.id.im);

        notice = findViewById(R.id.notic);
        titorial = findViewById(R.id.titorial);
        firebaseDatabase = FirebaseDatabase.getInstance("https://sample-db.example/");
        mobileNumberEditText = findViewById(R.id.login_email_id);
        getOTPButton = findViewById(R.id.getOTPButton);
        firebaseAuth = FirebaseAuth.getInstance();
        mAuth= FirebaseAuth.getInstance();

        // The user is read once, here; onStart checks this field, so it sees the sign-in state as
        // it was when the activity was created.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();


        getOTPButton.setOnClickListener(view -> {
            String mobileNumber = mobileNumberEditText.getText().toString();
            // An empty field only sets an error and moves focus there; any other text, however
            // short, is sent as typed.
            if (mobileNumber.isEmpty()) {
                mobileNumberEditText.setError("Enter Mobile Number");
                mobileNumberEditText.requestFocus();
            }
             else{
                sendVerificationCode(mobileNumber);
            }
        });
        livechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
                String url = UserMemory.GIVE("linl3", LoginActivity.this);
                intentWhatsapp.setData(Uri.parse(url));
                intentWhatsapp.setPackage("com.whatsapp");
                startActivity(intentWhatsapp);
            }
        });
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UserMemory.GIVE("linl4", LoginActivity.this);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);

            }
        });
        titorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ytl = UserMemory.GIVE("linl2", LoginActivity.this);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ytl));
                startActivity(browserIntent);

            }
        });
        try {
            // Picasso loads asynchronously and shows the hlp drawable until then. The catch only
            // covers exceptions thrown while the request is built; a failed download just leaves
            // the placeholder in place.
            Picasso.get().load(UserMemory.GIVE("linl1", this)).placeholder(R.drawable.hlp).into(hlp);

        } catch (Exception e) {
            // help image is optional
        }
    }

    /**
     * Sends the code to the typed number with the SIM country's dialing code in front. For
     * example, a code of "44" and the input "7000000000" ask Firebase to verify "+447000000000".
     * The number is used exactly as typed, so a leading 0 the user types stays inside it.
     */
    private void sendVerificationCode(String number) {
        mobileNumber=number;
        String phoneNumberWithCountryCode="+"+GetCountryZipCode()+number;
        // The dialog is local to this call and cannot be canceled by the user; the failure and
        // code-sent callbacks below close it.
        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending OTP");
        progressDialog.show();

        mcallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_LONG).show();
                Log.i("problem", e.getLocalizedMessage());
            }

            @Override
            public void onCodeSent(@NonNull String veryfactionId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                progressDialog.dismiss();

                // VeryfOtp gets the number without the country code, plus the verification id,
                // which Firebase pairs with the typed code to form a credential.
                Intent intent = new Intent(LoginActivity.this, VeryfOtp.class);
                intent.putExtra("phone", number);
                intent.putExtra("veriID", veryfactionId);
                startActivity(intent);
            }
        };
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumberWithCountryCode)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(this)
                        .setCallbacks(mcallbacks)
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (firebaseUser != null) {
            startPlayActivity();
        }
    }

    /**
     * Forwards whatever "discountClass" this login screen was started with. When that extra is
     * absent, null is put into the bundle and passed on as is.
     */
    private void startPlayActivity() {
        // Start the next activity
        Intent intent = new Intent(this, Lotterylist.class);

        // Get the discountClass from the intent
        Discount discount = (Discount) getIntent().getSerializableExtra("discountClass");

        // Pass the discountClass object to the next activity
        Bundle bundle = new Bundle();
        bundle.putSerializable("discountClass", discount);
        intent.putExtras(bundle);

        startActivity(intent);
        // Finishing removes the login screen from the back stack, so going back from the list does
        // not return here.
        finish();
    }
    /**
     * Looks up the dialing code for the SIM's country ISO in the CountryCodes array, whose entries
     * have the form "code,ISO". The first entry whose trimmed second field equals the upper-cased
     * ISO wins, and its first field is returned untrimmed. For example, ISO "gb" becomes "GB" and
     * matches "44,GB", giving "44". With no match, the result is "", leaving only "+" before the
     * number.
     */
    public String GetCountryZipCode(){
        String CountryZipCode="";
        TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String CountryID= manager.getSimCountryIso().toUpperCase();
        String[] countryCodes=this.getResources().getStringArray(R.array.CountryCodes);
        for(int i=0;i<countryCodes.length;i++){
            String[] parts=countryCodes[i].split(",");
            // Each entry must contain a comma, or parts[1] throws.
            if(parts[1].trim().equals(CountryID.trim())){
                CountryZipCode=parts[0];
                break;
            }
        }
        return CountryZipCode;
    }
}
