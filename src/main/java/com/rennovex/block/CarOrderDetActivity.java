/*
 * Shows the detail of one order whose id comes from the "order_id" extra. onCreate binds the views
 * and requests the detail. The success callback fills the order fields, an optional plate section
 * and a QR code generated on the device. A failed request is turned into an error result, so the
 * same callback handles it.
 */
package com.rennovex.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.R;
import com.rennovex.bean.CarOrderDetBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class CarOrderDetActivity extends BaseActivity {
    private TextView mTvBianHao;
    private TextView mTvLeiXing;
    private TextView mTvCheXing;
    private TextView mTvDingJing;
    private TextView mTvPayTime;
    private TextView mTvPayType;
    private TextView mTvOrderStatus;
    private ImageView mIvQrCode;
    private Context mContext;
    private TextView tvCarPad;
    private TextView tvNianJianDaoQi;
    private TextView tvJiaoQiang;
    private TextView tvShangYe;
    /**
     * Container for the plate, inspection and insurance fields; it is shown only when the order
     * has a bound plate number.
     */
    private LinearLayout ll_bx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_det);
        initHeadView("订单详情",true);
        mContext=this;
        initStatusBarWithColor();
        // Views are bound before the request so the callback can write into them.
        initView();
        getInfo(getIntent().getStringExtra("order_id"));
        
    }

    private void initView() {
        mTvBianHao=findViewById(R.id.tvBianHao);
        mTvLeiXing=findViewById(R.id.tvLeiXing);
        mTvCheXing=findViewById(R.id.tvCheXing);
        mTvDingJing=findViewById(R.id.tvDingJing);
        mTvPayTime=findViewById(R.id.tvPayTime);
        mTvPayType=findViewById(R.id.tvPayType);
        mTvOrderStatus=findViewById(R.id.tvOrderStatus);
        mIvQrCode=findViewById(R.id.ivQrCode);
        tvCarPad=findViewById(R.id.tvCarPad);
        tvNianJianDaoQi=findViewById(R.id.tvNianJianDaoQi);
        tvJiaoQiang=findViewById(R.id.tvJiaoQiang);
        tvShangYe=findViewById(R.id.tvShangYe);
        ll_bx=findViewById(R.id.ll_bx);

    }

    private void getInfo(String orderId) {
        // A failure shows its text and becomes a ResultBean with ConfigApi.ERROR_CODE, so the
        // subscriber gets a result instead of an error.
        HttpReq.getInstance().getOrderDetInfo(orderId).onErrorReturn(throwable -> {
            ToastUtils.show(throwable.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE,throwable.getMessage());
        }).subscribe(result -> {
            if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                CarOrderDetBean bean = result.getData();
                mTvBianHao.setText(bean.getOrder().getOrder_num());
                mTvLeiXing.setText(bean.getOrder().getOrder_type_tag());
                mTvCheXing.setText(bean.getOrder().getBrand_name());
                mTvDingJing.setText(bean.getOrder().getDing_jin_money());
                mTvPayTime.setText(bean.getOrder().getDing_jin_date());
                mTvPayType.setText(bean.getOrder().getDing_jin_pay_type());
                mTvOrderStatus.setText(bean.getOrder().getStatus());
                // isEmpty covers both null and an empty string; either one hides the whole section
                // and leaves its four text fields unset.
                if (TextUtils.isEmpty(bean.getOrder().getBind_car_plate_num())){
                    ll_bx.setVisibility(View.GONE);
                }else{
                    ll_bx.setVisibility(View.VISIBLE);
                    tvCarPad.setText(bean.getOrder().getBind_car_plate_num());
                    tvNianJianDaoQi.setText(bean.getOrder().getYear_check_date());
                    tvJiaoQiang.setText(bean.getOrder().getJqx_end_date());
                    tvShangYe.setText(bean.getOrder().getSyx_end_date());
                }

                // Runs for every successful result, whether or not the plate section is shown.
                createQrCode(bean.getOrder().getQr_code());

            } else {
                // Code 2004 gets no message; other failing codes show the server's msg.
                if (result.getCode()!=2004){

                    ToastUtils.show(result.getMsg());
                }
            }
        });

    }

    private void createQrCode(String qrcode) {
        // Encodes the order's QR string into a 400 by 400 bitmap with the logo_title resource as
        // the library's logo argument; Glide then rounds its corners by 10 pixels and shows it in
        // mIvQrCode.
        Bitmap bitmap = CodeCreator.createQRCode(qrcode, 400, 400,
                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_title));
        Glide.with(mContext)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(mIvQrCode);
    }
}
