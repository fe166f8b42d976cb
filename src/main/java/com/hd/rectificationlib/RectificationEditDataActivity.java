/*
 * Shows and edits the user's profile fields: gender, birthday, nickname and photo. initView binds
 * the gender and birthday rows, then asks a UserRepository for a timestamp, the personal info and
 * the user info. The repository's listener fills those two rows from the returned basic info. Taps
 * on the rows open bottom dialogs whose choices go through modify, which sends a key and value to
 * the repository and changes the row's text only after success. A picked image arriving in
 * onActivityResult is decoded and its path handed to the repository, and finishing the activity
 * notifies the configured rectification listener.
 */
package com.hd.rectificationlib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hd.rectificationlib.base.BaseActivity;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.config.RectificationConfig.LoginType;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.repository.UserRepository;
import com.hd.rectificationlib.util.ConvertUriToFilePath;
import com.hd.rectificationlib.util.PermissionUtils;
import com.hd.rectificationlib.util.ProjectUtil;
import com.hd.rectificationlib.view.MyDialog;
import com.hd.rectificationlib.view.RectificationCommItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RectificationEditDataActivity extends BaseActivity {

    public TextView textView;
    public RectificationCommItemView civ_gender;
    public RectificationCommItemView civ_birthday;
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry this
     * code.
     */
    public final int IMAGE_CODE = 1;
    public ImageView ivEmpty;


    /**
     * Builds a new UserRepository on every call, each with its own listener, so every request made
     * through one reports personal info back into the two rows. civ_gender and civ_birthday must
     * therefore be bound before any request is issued.
     */
    private UserRepository getUserRepository() {
        return new UserRepository(this, new UserRepository.OnUserRepository() {
            // Gender code 1 shows the first label, and every other code, including 0 or an unknown
            // value, shows the second.
            @Override
            public void getPersonalInfo(PersonalInfo.BasicInfo basicInfo) {
                //修改界面UI
                civ_gender.setItem_right(basicInfo.getGender() == 1 ? "男" : "女");
                civ_birthday.setItem_right(basicInfo.getBirthday());
            }

            @Override
            public void getUserInfo(UserInfoApi.UserInfo userInfo) {
            }
        });
    }

    /**
     * Opens a full-width bottom dialog with a date picker capped at the current time, preset from
     * the birthday row when that row is not empty.
     */
    private void showBirthday() {
        MyDialog birthdayDialog = new MyDialog(this, R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_birthday, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setMaxDate(System.currentTimeMillis());//或得系统当前时间
        String birthday = civ_birthday.itemRight();
        // The row text is expected as year-month-day joined by hyphens, and DatePicker months are
        // zero-based, so 1990-05-07 presets year 1990, month index 4, day 7. Text in any other
        // shape makes split indexing or parseInt throw.
        if (!birthday.isEmpty()) {
            String[] split = birthday.split("-");
            datePicker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), null);
        }
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                birthdayDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                birthdayDialog.dismiss();

                int birthday_year = datePicker.getYear();
                // getMonth is zero-based, so 1 is added back before formatting.
                int birthday_month = datePicker.getMonth() + 1;
                int birthday_day = datePicker.getDayOfMonth();
                StringBuilder stringBuilder = new StringBuilder();
                // A month or day below 10 gets a leading zero, so year 1990, month 5, day 7
                // becomes 1990-05-07, the same shape the preset code parses.
                stringBuilder.append(birthday_year).append("-").append((birthday_month < 10) ? ("0" + birthday_month) : birthday_month).append("-").append((birthday_day < 10) ? ("0" + birthday_day) : birthday_day);
                // The formatted date serves as both the value sent and the text shown once the
                // repository reports success.
                modify("birthday", stringBuilder.toString(), stringBuilder.toString(), civ_birthday);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        birthdayDialog.setContentView(view);
        birthdayDialog.show();
        Window dialogWindow = birthdayDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width comes from the system display metrics, so the dialog spans the whole screen
        // width.
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        birthdayDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Opens a bottom dialog with two gender options and a cancel button; an option sends code 1 or
     * 2 through modify together with the label to show.
     */
    private void showGender() {
        MyDialog bottomDialog = new MyDialog(this, R.style.Rectification_dialog_style_bottom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_gender, null);
        TextView tv_man = contentView.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bottomDialog.dismiss();
                modify("gender", "1", "男", civ_gender);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_woman = contentView.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bottomDialog.dismiss();
                modify("gender", "2", "女", civ_gender);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bottomDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The option matching the current row text is drawn in the highlight color and the other
        // in the normal text color. When the row matches neither label, both keep their layout
        // colors.
        if (civ_gender.itemRight().equals("男")) {
            tv_man.setTextColor(Color.parseColor("#F14A4A"));
            tv_woman.setTextColor(Color.parseColor("#333333"));
        }
        if (civ_gender.itemRight().equals("女")) {
            tv_woman.setTextColor(Color.parseColor("#F14A4A"));
            tv_man.setTextColor(Color.parseColor("#333333"));
        }
        bottomDialog.setContentView(contentView);
        bottomDialog.show();
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        bottomDialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * Opens a centered rename dialog; confirming passes the entered text, exactly as typed, to
     * changenick.
     */
    private void showName() {
        MyDialog nameDialog = new MyDialog(this, R.style.Rectification_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_name_rename, null);
        EditText editText = view.findViewById(R.id.et_rename);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                nameDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                nameDialog.dismiss();
                String name = editText.getText().toString();
                getUserRepository().changenick(name, new UserRepository.GeneralCallback() {
                    @Override
                    public void onSucceed() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        nameDialog.setContentView(view);
        nameDialog.show();
        WindowManager.LayoutParams layoutParams = nameDialog.getWindow().getAttributes();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The dialog takes 85% of the screen width, so on a 1080-pixel display it is 918 pixels
        // wide.
        layoutParams.width = (int) (screenWidth * 0.85);
        nameDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        civ_gender = findViewById(R.id.civ_gender);
        civ_birthday = findViewById(R.id.civ_birthday);
        // Each of these three calls builds its own repository through getUserRepository.
        getUserRepository().gainTimeStamp();
        getUserRepository().getPersonalInfo();
        getUserRepository().getUserInfo();
        LoginType loginType = AppConfig.getLoginType();
        if (loginType == LoginType.PHONE_NUMBER) {
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rectification_edit_data;
    }

    @Override
    public String getPageName() {
        return null;
    }

    ;

    @Override
    public void finish() {
        super.finish();
        if (RectificationConfig.rectificationListener != null) {
            RectificationConfig.rectificationListener.finishListener();
        }
    }

    /**
     * Sends one basic-info field to the repository under key with value. showText can differ from
     * value, for example gender value 2 paired with its label, and it replaces the row's text only
     * on success. On failure the row keeps its old text.
     */
    public final void modify(String key, String value, final String showText, final RectificationCommItemView civ) {
        getUserRepository().modifyBasicInfo(key, value, new UserRepository.GeneralCallback() {
            @Override
            public void onSucceed() {
                civ.setItem_right(showText);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /*
     * 该方法需要根据code匹配进行自己项目的图片选择后的相关操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with another request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_CODE) {
            Bitmap bitmap = null;
            try {
                // 拿到选择的图片的路径
                String imagePath = ConvertUriToFilePath.getPathFromURI(this, data.getData());
                // If data is null or the file cannot be decoded into a bitmap, a call here throws,
                // and the catch shows a toast instead of starting the upload.
                bitmap = BitmapFactory.decodeFile(imagePath);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The upload gets the file path, not the decoded bitmap.
                getUserRepository().changephoto(imagePath, new UserRepository.OnUploadImage() {
                    @Override
                    public void onSucceed(String url) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show();
            } finally {
                // The bitmap is recycled on every exit once decoding succeeded, whether the calls
                // after it returned or threw.
                if (bitmap != null) {
                    bitmap.recycle();//释放内存
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils after the base class has processed it.
        PermissionUtils.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    public void onViewClick(View v) {
        // Clicks run only when ProjectUtil.isNotFastClick returns true; otherwise the tap does
        // nothing.
        if (ProjectUtil.isNotFastClick()) {
            int id = v.getId();
            // The back arrow finishes the activity, which also notifies the listener, and the two
            // rows open their dialogs. Any other id does nothing in this chain.
            if (id == R.id.left_image) {
                finish();
            } else if (id == R.id.civ_gender) {
                showGender();
            } else if (id == R.id.civ_birthday) {
                showBirthday();
            }


            LoginType loginType = AppConfig.getLoginType();
            if (loginType == LoginType.PHONE_NUMBER) {
            }

        }
    }

}
