package me.caldedor.paraphraser.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.developer.kalert.KAlertDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;

import info.hoang8f.widget.FButton;

import java.util.Objects;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.api.Saver;

public class LoginActivity extends AppCompatActivity {
    private EditText et_first_name, et_last_name, et_email_register, et_password_register, et_password_repeat_register, et_email_login, et_password_login;
    private SignInButton sib_register, sib_login;
    private TextView tv_login, tv_register, tv_forgot_password;
    private FButton fb_login, fb_register;
    private FirebaseAuth mAuth;
    private KAlertDialog kAlert;
    private LinearLayout ll_main;
    private GoogleSignInClient mGoogleSignInClient;
    private RelativeLayout rl_login, rl_register;
    private ImageButton ib_register, ib_login;
    private ImageView iv_logo;
    private ProgressBar pb_google_login;
    private enum UI_MODE {ENABLE, DISABLE};
    private enum LOGIN_MODE {LOGIN, FORGOT_PASS};

    private LOGIN_MODE currentLoginMode = LOGIN_MODE.LOGIN;
    private final int RC_SIGN_IN  = 15;

    private void findViewsAndSetUI() {
        ll_main = findViewById(R.id.ll_main);
        iv_logo = findViewById(R.id.iv_logo);
        rl_login = findViewById(R.id.rl_login);
        rl_register = findViewById(R.id.rl_register);

        et_first_name = findViewById(R.id.et_first_name_register);
        et_last_name = findViewById(R.id.et_last_name_register);
        et_email_register = findViewById(R.id.et_email_register);
        et_password_register = findViewById(R.id.et_password_register);
        et_password_repeat_register = findViewById(R.id.et_password_repeat_register);

        et_email_login = findViewById(R.id.et_email_login);
        et_password_login = findViewById(R.id.et_password_login);


        sib_register = findViewById(R.id.sib_register);
        sib_login = findViewById(R.id.sib_login);

        tv_login = findViewById(R.id.tv_login);
        tv_register = findViewById(R.id.tv_register);
        tv_forgot_password = findViewById(R.id.tv_forget_password);

        fb_login = findViewById(R.id.fb_login);
        fb_register = findViewById(R.id.fb_create);


        ib_register = findViewById(R.id.ib_register);
        ib_login = findViewById(R.id.ib_login);

        pb_google_login = findViewById(R.id.pb_google_login);


        fb_login.setButtonColor(ContextCompat.getColor(this, R.color.colorOrange));
        fb_register.setButtonColor(ContextCompat.getColor(this, R.color.colorOrange));

        fb_login.setCornerRadius(65);
        fb_register.setCornerRadius(65);


        setGooglePlusButtonText(sib_register, getApplicationContext().getString(R.string.sign_up_with_google));
        setGooglePlusButtonText(sib_login, getApplicationContext().getString(R.string.sign_in_with_google));


        setStartAnimations();
        setDragAnimations();
        setForgetPasswordListener();


    }

    private void setForgetPasswordListener() {
        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentLoginMode == LOGIN_MODE.LOGIN) {
                    currentLoginMode = LOGIN_MODE.FORGOT_PASS;
                    et_password_login.setVisibility(View.GONE);
                    fb_login.setText(getApplicationContext().getString(R.string.reset_password_login_page));
                    tv_forgot_password.setText(getApplicationContext().getString(R.string.back_to_login));
                } else if(currentLoginMode == LOGIN_MODE.FORGOT_PASS) {
                    currentLoginMode = LOGIN_MODE.LOGIN;
                    et_password_login.setVisibility(View.VISIBLE);
                    fb_login.setText(getApplicationContext().getString(R.string.login));
                    tv_forgot_password.setText(getApplicationContext().getString(R.string.forgot_password));
                }
            }
        });
    }

    private void setDragAnimations() {
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragToBottom(rl_login, hideLoginListener);
                Log.e("ib register","Clicked");
                rl_register.setVisibility(View.VISIBLE);
                dragFromBottom(rl_register, null);
                initAnim(iv_logo, R.anim.rotate);
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragToBottom(rl_register,hideRegisterListener);
                Log.e("ib login","Clicked");
                rl_login.setVisibility(View.VISIBLE);
                dragFromBottom(rl_login, null);
                initAnim(iv_logo, R.anim.rotate);
            }
        });




        ib_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragToBottom(rl_login, hideLoginListener);
                Log.e("ib register","Clicked");
                rl_register.setVisibility(View.VISIBLE);
                dragFromBottom(rl_register, null);
                initAnim(iv_logo, R.anim.rotate);
            }
        });

        ib_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragToBottom(rl_register,hideRegisterListener);
                Log.e("ib login","Clicked");
                rl_login.setVisibility(View.VISIBLE);
                dragFromBottom(rl_login, null);
                initAnim(iv_logo, R.anim.rotate);
            }
        });

    }

    Animator.AnimatorListener hideRegisterListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            rl_register.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    Animator.AnimatorListener hideLoginListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            rl_login.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    private void setStartAnimations() {
        initAnim(iv_logo, R.anim.fade);
        dragFromBottom(rl_register, null);
    }

    private void initAnim(View v, int anim) {
        final Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.reset();
        v.clearAnimation();
        v.setAnimation(animation);
    }

    private void dragFromBottom(View view, Animator.AnimatorListener listener) {
        float height = getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", height, 0);
        anim.setDuration(500);
        if(listener != null) {
            anim.addListener(listener);
        }
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    private void dragToBottom(View view, Animator.AnimatorListener listener) {

        float height = getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), height);
        anim.setDuration(500);
        if(listener != null) {
            anim.addListener(listener);
        }
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewsAndSetUI();
        setFunctions();
        mAuth = FirebaseAuth.getInstance();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setFunctions() {
        fb_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAllFieldsFilledAndCorrect(rl_register)) {
                    String email = et_email_register.getText().toString().trim();
                    String password = et_password_register.getText().toString();
                    doRegister(email, password);
                }
            }
        });

        sib_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pb_google_login.setVisibility(View.VISIBLE);
                signInWithGoogle();
            }
        });

        sib_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pb_google_login.setVisibility(View.VISIBLE);
                signInWithGoogle();
            }
        });


        fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentLoginMode == LOGIN_MODE.LOGIN) {
                    if (isAllFieldsFilledAndCorrect(rl_login)) {
                        String email = et_email_login.getText().toString().trim();
                        String password = et_password_login.getText().toString();
                        doLogin(email, password);
                    }
                } else if(currentLoginMode == LOGIN_MODE.FORGOT_PASS) {
                    if (isAllFieldsFilledAndCorrect(rl_login)) {
                        String email = et_email_login.getText().toString().trim();
                        requestPasswordReset(email);
                    }
                }
            }
        });
    }

    private void requestPasswordReset(String email) {
        setUIState(rl_login, UI_MODE.DISABLE);
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showMessage(getApplicationContext().getString(R.string.reset_email_sent)+" "+email, 2);
                        setUIState(rl_login, UI_MODE.ENABLE);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                showMessage(e.getMessage(), 1);
                setUIState(rl_login, UI_MODE.ENABLE);
            }
        });
    }

    private void doLogin(final String email, final String password) {
        setUIState(rl_login, UI_MODE.DISABLE);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        setProfile(password);
                        goToMain(false);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                showMessage(e.getMessage(), 1);
                setUIState(rl_login, UI_MODE.ENABLE);

            }
        });

    }

    private void doRegister(String email, final String password) {
        setUIState(rl_register, UI_MODE.DISABLE);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.createUserWithEmailAndPassword(email ,password)
                .addOnSuccessListener(authResult -> setUserAndGoMain(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()), password, false)).addOnFailureListener(e -> {
                    showMessage(e.getMessage(), 1);
                    setUIState(rl_register, UI_MODE.ENABLE);
                });
    }
    private void setUIState(RelativeLayout rl, UI_MODE mode) {
        if(rl == rl_register) {
            et_first_name.setEnabled(mode == UI_MODE.ENABLE);
            et_last_name.setEnabled(mode == UI_MODE.ENABLE);
            et_email_register.setEnabled(mode == UI_MODE.ENABLE);
            et_password_register.setEnabled(mode == UI_MODE.ENABLE);
            et_password_repeat_register.setEnabled(mode == UI_MODE.ENABLE);
            sib_register.setEnabled(mode == UI_MODE.ENABLE);
            fb_register.setEnabled(mode == UI_MODE.ENABLE);
        } else if(rl == rl_login) {
            et_email_login.setEnabled(mode == UI_MODE.ENABLE);
            et_password_login.setEnabled(mode == UI_MODE.ENABLE);
            fb_login.setEnabled(mode == UI_MODE.ENABLE);
        }
    }

    private void goToMain(boolean isGoogle) {
        Intent mainActivity = new Intent(LoginActivity.this, MainActivity.class);
        if(isGoogle) {
            mainActivity.putExtra("isGoogle", true);
        } else {
            mainActivity.putExtra("isGoogle", false);
        }

        startActivity(mainActivity);
        finish();
    }

    private void setProfile(String secret) {
        Saver.saveToMySql(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getDisplayName(),
                Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail(),
                Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid(),
                "none", "false", secret);
    }

    private boolean isAllFieldsFilledAndCorrect(RelativeLayout rl) {
        if(rl == rl_register) {
            if (et_first_name.getText().toString().trim().length() <= 0) {
                et_first_name.requestFocus();
                et_first_name.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }
            if (et_last_name.getText().toString().trim().length() <= 0) {
                et_last_name.requestFocus();
                et_last_name.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }
            if (et_email_register.getText().toString().trim().length() <= 0) {
                et_email_register.requestFocus();
                et_email_register.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }
            if (et_password_register.getText().toString().length() <= 0) {
                et_password_register.requestFocus();
                et_password_register.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }

            if (et_password_repeat_register.getText().toString().length() <= 0) {
                et_password_repeat_register.requestFocus();
                et_password_repeat_register.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }

            if (et_password_register.getText().toString().length() < 6) {
                et_password_register.requestFocus();
                et_password_register.setError(getApplicationContext().getString(R.string.should_not_be_less_than_six));
                return false;
            }

            if (et_password_repeat_register.getText().toString().length() < 6) {
                et_password_repeat_register.requestFocus();
                et_password_repeat_register.setError(getApplicationContext().getString(R.string.should_not_be_less_than_six));
                return false;
            }

            if (!et_password_register.getText().toString().equals(et_password_repeat_register.getText().toString())) {
                et_password_repeat_register.requestFocus();
                et_password_repeat_register.setError(getApplicationContext().getString(R.string.does_not_match));
                return false;
            }
            return true;
        } else if(rl == rl_login) {
            if (et_email_login.getText().toString().trim().length() <= 0) {
                et_email_login.requestFocus();
                et_email_login.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }
            if (et_password_login.getText().toString().trim().length() <= 0 && (currentLoginMode == LOGIN_MODE.LOGIN)) {
                et_password_login.requestFocus();
                et_password_login.setError(getApplicationContext().getString(R.string.should_not_be_empty));
                return false;
            }
            return true;
        }
        return false;
    }
    private void showMessage(String text, int type) {
        kAlert = new KAlertDialog(this, type)
                .setContentText(text);
        kAlert.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(kAlert != null) {
            kAlert.dismiss();
        }
    }

    private void signInWithGoogle() {
        setUIState(rl_register, UI_MODE.DISABLE);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
        pb_google_login.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = Objects.requireNonNull(task.getResult(ApiException.class));
                firebaseAuthWithGoogle(account);
                pb_google_login.setVisibility(View.VISIBLE);
            } catch (ApiException e) {
                Log.w("Google AUTH", "Google sign in failed", e);
                showMessage(e.getMessage(), 1);
                setUIState(rl_register, UI_MODE.ENABLE);
            }
        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        Log.d("Google Auth", "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Log.d("Google Auth", "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        setUserAndGoMain(user, "GOOGLE", true);
                    } else {
                        // If sign in fails, display a message to the user.
                        showMessage(getApplicationContext().getString(R.string.auth_failed), 1);
                        setUIState(rl_register, UI_MODE.ENABLE);
                        pb_google_login.setVisibility(View.GONE);
                    }
                });
    }

    private void setUserAndGoMain(FirebaseUser authUser, final String secret, final boolean isGoogle) {
        String displayName;
        if(authUser.getDisplayName() != null) {
            displayName = authUser.getDisplayName();
        } else {
            displayName = et_first_name.getText().toString().trim()+" "+et_last_name.getText().toString().trim();
        }

        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder()
                .setDisplayName(displayName)
                .build();


        authUser.updateProfile(request)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        setProfile(secret);
                        goToMain(isGoogle);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                showMessage(e.getMessage(), 1);
                setUIState(rl_register, UI_MODE.ENABLE);
            }
        });
    }
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                tv.setAllCaps(true);
                return;
            }
        }
    }
}
