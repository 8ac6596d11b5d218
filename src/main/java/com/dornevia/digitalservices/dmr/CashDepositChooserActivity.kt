/*
 * A menu of four cards that lead to beneficiary and fund-transfer screens. onCreate binds the
 * views and registers this activity as the click listener for every card, and onClick dispatches
 * on the view id. The two DMT cards check the stored DMT-active flag first and open
 * DmtRegistrationActivity while it is 0. The back image and the toolbar's up arrow both run the
 * back action.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import app.helper.PreferenceStore
import com.dornevia.digitalservices.R
import java.util.Objects

class CashDepositChooserActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Lazy delegates that resolve to this activity itself, so no assignment step is needed before
     * use.
     */
    val context: Context by lazy {
        this@CashDepositChooserActivity
    }

    private val activity: Activity by lazy {
        this@CashDepositChooserActivity
    }

    lateinit var imgBack: ImageView;

    lateinit var cardDepositor: CardView;
    lateinit var card_add_depositor: CardView;
    lateinit var card_cash_depositor: CardView;
    lateinit var cardTransfer: CardView;

    lateinit var cdcToolbar: Toolbar;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit_chooser);

        imgBack = findViewById(R.id.imgBack);


        cardDepositor = findViewById(R.id.card_depositor);
        cardTransfer = findViewById(R.id.card_transfer);

        imgBack.setOnClickListener { view -> onBackClicked(view) };


        cdcToolbar = findViewById(R.id.cdc_toolbar);
        setSupportActionBar(cdcToolbar);
        // requireNonNull throws if setting the toolbar left no support action bar. Otherwise the
        // up arrow is shown, and onOptionsItemSelected handles it.
        Objects.requireNonNull<ActionBar>(supportActionBar).setDisplayHomeAsUpEnabled(true);

        cdcToolbar.setTitle("Select");

        card_add_depositor = findViewById(R.id.card_add_depositor);
        card_cash_depositor = findViewById(R.id.card_cash_depositor);

        // All four cards share this activity's onClick, which tells them apart by view id.
        card_add_depositor.setOnClickListener(this);
        card_cash_depositor.setOnClickListener(this);


        cardDepositor.setOnClickListener(this);
        cardTransfer.setOnClickListener(this);
    }


    private fun onBackClicked(view: View) {
        onBackPressed();
    }

    private fun openAddBeneficiary() {
        val intent: Intent;
        intent = Intent(context, AddBeneficiaryActivity::class.java);
        startActivity(intent)
    }


    private fun openDmtRegistration() {
        val intent: Intent;
        intent = Intent(context, DmtRegistrationActivity::class.java);
        startActivity(intent)
    }


    private fun openFundTransfer() {
        val intent: Intent;
        intent = Intent(context, FundTransferActivity::class.java);
        startActivity(intent)
    }


    override fun onBackPressed() {
        super.onBackPressed();
    }

    /**
     * card_add_depositor and card_cash_depositor open their screens directly. card_depositor and
     * card_transfer go to registration when getIsDmtActive is 0. For any other value, such as 1,
     * they open the DMT add-beneficiary or DMT transfer screen.
     */
    override fun onClick(v: View) {
        var intent: Intent? = null;
        when (v.id) {
            R.id.card_add_depositor -> openAddBeneficiary();

            R.id.card_depositor -> {
                if (PreferenceStore.getIsDmtActive(context) == 0) {
                    openDmtRegistration();
                } else {
                    intent = Intent(context, AddBeneficiaryDMTActivity::class.java);
                    startActivity(intent);
                }
            }

            R.id.card_cash_depositor -> openFundTransfer();

            R.id.card_transfer -> {
                if (PreferenceStore.getIsDmtActive(context) == 0) {
                    openDmtRegistration();
                } else {
                    intent = Intent(context, FundTransferDmtActivity::class.java);
                    startActivity(intent);
                }
            }

            else -> {}
        }
    }


    /**
     * The home (up) item runs the back action and is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //handle menu item clicks
        if (item.itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
