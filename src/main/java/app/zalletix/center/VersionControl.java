package app.zalletix.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.zalletix.BuildConfig;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.VersionBean;
import app.zalletix.remote.ApiException;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.dialog.VersionUpdateDialog;

/**
 * Asks the update server for the newest version and compares it with this build. A newer one is
 * offered in VersionUpdateDialog; the listener hears onNoUpdate, onGoNext (the dialog was answered)
 * or onError.
 */
public class VersionControl {

    private static final VersionControl INSTANCE = new VersionControl();

    private VersionUpdateListener versionUpdateListener;

    public static VersionControl getInstance() {
        return INSTANCE;
    }

    /**
     * @param isAuto true for the check at start; a check the user asks for (false) also says when
     *               the app is up to date
     */
    public VersionControl checkUpdate(Activity activity, boolean isAuto) {
        NetFactory.SERVICE_API.checkVersion(BuildConfig.UPDATE_URL + "/version")
                .subscribe(new SuccessObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean model) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (model.getVersionCode() > BuildConfig.VERSION_CODE) {
                            showUpdate(activity, model);
                        } else {
                            if (!isAuto) {
                                ToastCenter.init().showCenter("已是最新版本");
                            }
                            if (versionUpdateListener != null) {
                                versionUpdateListener.onNoUpdate();
                            }
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (versionUpdateListener != null) {
                            versionUpdateListener.onError(errorMsg);
                        }
                        return !isAuto;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!(e instanceof ApiException) && versionUpdateListener != null) {
                            versionUpdateListener.onError(e.getMessage());
                        }
                    }
                });
        return this;
    }

    public void setVersionUpdateListener(VersionUpdateListener versionUpdateListener) {
        this.versionUpdateListener = versionUpdateListener;
    }

    /**
     * Updating opens the download in the browser (once storage may be written); the caller goes
     * on when the dialog closes, whichever button closed it and whatever the permission answer.
     */
    private void showUpdate(Activity activity, VersionBean versionBean) {
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, versionBean);
        dialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate(VersionBean bean) {
                if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOnDismissListener(d -> {
            if (versionUpdateListener != null) {
                versionUpdateListener.onGoNext();
            }
        });
        dialog.show();
    }

    public interface VersionUpdateListener {
        void onNoUpdate();

        void onGoNext();

        void onError(String errorMsg);
    }
}
