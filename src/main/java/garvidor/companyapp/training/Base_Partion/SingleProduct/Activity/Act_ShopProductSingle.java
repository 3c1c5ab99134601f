package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: a single shop product (extra "product_uuid") is a section of the larger program. This
 * app only starts it.
 */
public class Act_ShopProductSingle extends AppCompatActivity {
}
