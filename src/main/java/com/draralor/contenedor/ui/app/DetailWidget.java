/*
 * Shows the detail and price breakdown of one music or game element passed in the intent, with a
 * button that opens its purchase link. onCreate reads the element, the feed id and the section
 * type, picks the music or games layout, and calls initContent. initContent wires the buttons,
 * loads the icon from the local database and builds the cost text. Prices come from the numeric
 * price, or from a legend string when that price is empty, -1 or 0. The legend is parsed into an
 * item cost and a download fee. Each purchase made on a non-Wi-Fi connection is recorded as a
 * widget statistic.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Connectivity;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Element;

public class DetailWidget extends Activity {

	private int section;
	private Element element;
	private String feedId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		element		= (Element) intent.getSerializableExtra("element");
		feedId		= intent.getStringExtra("feed");
		// Any type other than 3 gets the games layout.
		section		= intent.getExtras().getInt("type");
		
		// 3: música, 4: juegos
		if (section == 3) {
			setContentView(R.layout.activity_music);
			 
		}else{
			setContentView(R.layout.activity_games);
			
		}
		
		 getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		        getActionBar().setCustomView(R.layout.header_detail); 

		initContent();
	}

	private void initContent() {

		TextView txtName = (TextView) findViewById(R.id.name);
		TextView txtAutor = (TextView) findViewById(R.id.autor);
		TextView txtAppDescription = (TextView) findViewById(R.id.appDescription);
		ImageView imgDisc = (ImageView) findViewById(R.id.imgIcon);
		TextView cost = (TextView) findViewById(R.id.cost);
		TextView cost_no_suscription = (TextView) findViewById(R.id.cost_no_suscription);
		Button btn_ok	= (Button) findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		TextView clicConditions = ((TextView)findViewById(R.id.text_accept_clic_with_cost));

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = AppDelegate.getInstance().getApplicationContext();
				// On Wi-Fi the purchase is refused with a message; the link is opened and the
				// statistic saved only on other connections.
				if (Connectivity.isConnectedWifi(context)){
					Toast.makeText(context, context.getResources().getString(R.string.bad_connection_type), Toast.LENGTH_SHORT).show();
				}else{
					// Music links open in the browser; all others go through actionWrapper.
					if (section == 3) {
						AppDelegate.openBrowser(element.urlBuy);
					}else{
						AppDelegate.actionWrapper(element.urlBuy);
					}
					//se guarda en estadisticas
					DatabaseManager.saveStatisticsWidget("dw", feedId, element.elementId , 1);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bitmap imgbyte = DatabaseManager.getImageFromDB(element.urlIcon);
		imgDisc.setImageBitmap(imgbyte);

		String price;
		if (section == 3) {
			txtName.setText(element.description);
			Log.i("price", " "+element.price);
			// The numeric price is turned into text, and "-1.0" and "0.0" are treated like no
			// price and replaced by the legend; e.g. 12.5 becomes "12.5", while 0 takes
			// priceLegend.
			if( String.valueOf(element.price)==null || String.valueOf(element.price).equals("") || String.valueOf(element.price).equals("-1.0") || String.valueOf(element.price).equals("0.0")){
				price =  element.priceLegend;
			}else{
				price = String.valueOf(element.price);
			}
		}else{
			txtAppDescription.setVisibility(View.GONE);
			txtName.setText(element.elementId);
			Log.i("price", " "+element.price);
			if( String.valueOf(element.price)==null || String.valueOf(element.price).equals("") || String.valueOf(element.price).equals("-1.0") || String.valueOf(element.price).equals("0.0")){
				price =  element.priceLegend;
			}else{
				price = String.valueOf(element.price);
			}
		}
		// The games pricing applies only to section 4; every other section, including 3, uses the
		// music pricing below.
		if (section == 4) {

			TextView txtAutor_precio = (TextView) findViewById(R.id.autor_precio);

			// With no price, the cost and author fields read as unavailable and the buy button is
			// disabled.
			if(price == null || price.equals("")){
				cost.setText("No disponible");
				txtAutor.setText("No disponible");
				btn_ok.setEnabled(false);
			}else{
				btn_ok.setEnabled(true);

				// A legend containing "100%" is shown as it stands, and the button becomes a
				// download action.
				if(price.contains("100%")){
					cost.setText(price);
					txtAutor.setText(price);
					clicConditions.setVisibility(View.GONE);
					btn_ok.setText(R.string.action_download);
				}else if(price.contains("por descarga")){
					txtAutor.setVisibility(View.GONE);
					txtAutor_precio.setVisibility(View.VISIBLE);

					// Example: "$10 + 5 por descarga" becomes "10 + 5". The "+" is at index 3, so
					// the game cost is the text before index 2 ("10") and the fee is the text from
					// index 5 ("5"), for a total of 15.00. This needs exactly one space on each
					// side of the plus sign.
					price = price.replace("$","");
					price = price.replace(" por descarga", "");

					int posicion = price.indexOf("+")-1;
					int posicion2= price .indexOf("+")+2;

					String precioD = price.substring(0, posicion);
					String precioT = price.substring(posicion2);

					float costoD= Float.valueOf(precioD);
					float costoT = Float.valueOf(precioT);
					// %.2f follows the default locale, so commas are replaced with dots in each
					// formatted amount.
					precioT = String.format("%.2f", costoT);
					float costoTotal = costoD + costoT;

					cost.setText("Costo del juego: $" + String.format("%.2f", costoD).replace(",", ".") +
							" +\nCosto descarga: $"  + precioT.replace(",", ".") +
							"\nCosto total:        $" + String.format("%.2f", costoTotal).replace(",", ".")+" pesos");

					txtAutor_precio.setText("MX$ " + String.format("%.2f", costoTotal).replace(",", "."));
				}else{
					txtAutor.setVisibility(View.GONE);
					txtAutor_precio.setVisibility(View.VISIBLE);

					// A plain number gets a fixed 5.00 download fee, e.g. 20 gives a total of
					// 25.00; zero or less is shown as a free download.
					float costoD= Float.valueOf(price);

					if(costoD>0){
						float costoT = 5f;
						float costoTotal = costoD + costoT;

						cost.setText("Costo del juego: $" +String.format("%.2f", costoD).replace(",", ".") +
								" +\nCosto descarga:  $" + String.format("%.2f", costoT).replace(",", ".")+
								"\nCosto total:        $" + String.format("%.2f", costoTotal).replace(",", ".")+" pesos");
						txtAutor_precio.setText("MX$ " + String.format("%.2f", costoTotal).replace(",", "."));

					}else{
						cost.setText("Descarga 100% gratuita");
						txtAutor_precio.setText("Descarga 100% gratuita");
					}
				}
			}

		}else{
			txtAutor.setText(element.artistName);
			if(price == null || price.equals("")){
				clicConditions.setVisibility(View.GONE);
				btn_ok.setEnabled(false);
			}else{
				btn_ok.setEnabled(true);

				String precioD;
				String precioT;

				String precio = price;
				precio=precio.replace("(","");
				precio=precio.replace(")", "");
				precio=precio.replace("$ ", "$");

				// With a plus sign, the song price starts at index 3, skipping three leading
				// characters. For "($ 8 + 2)" the plus is at index 5, so the song price is the
				// text from 3 to 4 ("8"). The fee is the text after "+ " with the bracket removed
				// ("2"), for a total of 10.00.
				if( price.contains("+")){

					int posicion = price.indexOf("+")-1;
					int posicion2 = price.indexOf("+")+2;
					precioD = price.substring(3,posicion);
					precioT = price.substring(posicion2).replace(")", "");

				}else{
					// Without a plus sign, the whole price is the song cost and the download fee
					// is a fixed 2.00.
					precioT = "2.00";
					precioD= price;
				}
				float precioT_float = Float.valueOf(precioT);
				float precioD_float = Float.valueOf(precioD);

				float costoTotal = precioT_float + precioD_float;
				cost.setText("Costo canción:    $"+ String.format("%.2f", precioD_float).replace(",", ".") +
						" +\nCosto descarga:  $"  + String.format("%.2f", precioT_float).replace(",", ".") +
						"\nCosto total:         $"	+ String.format("%.2f", costoTotal).replace(",", ".") +" pesos");

				// The no-subscription line replaces the song cost with one credit and keeps only
				// the download fee in pesos.
				cost_no_suscription.setText("Costo canción:    1 crédito" +" + \nCosto descarga:  $" + String.format("%.2f", precioT_float).replace(",", ".") +
						"\nCosto total:         1 crédito + $"	+ String.format("%.2f", precioT_float).replace(",", ".")+" pesos");
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
