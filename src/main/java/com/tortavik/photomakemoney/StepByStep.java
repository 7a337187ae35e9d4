package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

public class StepByStep extends Activity implements View.OnClickListener {

    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step0Button;
    private Button quickStartButton;
    private Button calculator1Button;
    private TextView text5View;

    @Override
    public void onClick(View view) {
        // Null means the id matched no case, and the null check below then skips starting
        // anything.
        Class to = null;
        switch (view.getId()) {

            case R.id.btnStep0:
                to = Step0.class;
                break;
            case R.id.btnStep1:
                to = Step1.class;
                break;
            case R.id.btnStep2:
                to = Step2.class;
                break;
            case R.id.btnStep3:
                to = Step3.class;
                break;
            case R.id.btnQuick:
                to = QuickStart.class;
                break;
            case R.id.btnCalculator1:
                to = Calculator1.class;
                break;
            case R.id.text5:
                to = Todo.class;
                break;
        }
        // Any exception from startActivity, such as a target activity not declared in the
        // manifest, is caught and shown as a short toast.
        try {
            if (to != null) {

                Intent intent = new Intent(StepByStep.this, to);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(StepByStep.this, "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Each findViewById must find its view in activity_help. A missing id returns null, and
        // the setOnClickListener call after it would then throw, so the layout ids and these
        // lookups must stay in sync.
        step0Button = (Button) findViewById(R.id.btnStep0);
        step0Button.setOnClickListener(this);

        step1Button = (Button) findViewById(R.id.btnStep1);
        step1Button.setOnClickListener(this);

        step2Button = (Button) findViewById(R.id.btnStep2);
        step2Button.setOnClickListener(this);

        step3Button = (Button) findViewById(R.id.btnStep3);
        step3Button.setOnClickListener(this);

        quickStartButton = (Button) findViewById(R.id.btnQuick);
        quickStartButton.setOnClickListener(this);

        calculator1Button = (Button) findViewById(R.id.btnCalculator1);
        calculator1Button.setOnClickListener(this);


        text5View = (TextView) findViewById(R.id.text5);
        text5View.setOnClickListener(this);
    }

}
