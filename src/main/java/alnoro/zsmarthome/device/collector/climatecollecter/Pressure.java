/*
 * Models a pressure sensor whose raw readings are mapped linearly onto a configurable full-scale
 * value and a percentage. turnQueryOrder builds the query order, and until a usable min/max pair
 * is stored it also asks for fields 9 and A. handle parses the reply, stores the raw value,
 * minimum and maximum, then derives the scaled value and percentage, which the string getters
 * format with two decimals.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import java.text.DecimalFormat;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;

public class Pressure extends ClimateDevice{
	private String pressureState = "8";
	private Double dMaxValue = null,dMinValue =null;	// 设定的最大最小值
	/**
	 * Full-scale value the raw range is mapped onto; 0 disables the conversion in handle and in
	 * getPerValue.
	 */
	private int iMaxValueSet = 500;	// 设定的最大值
	/**
	 * Cached percentage; once set, getPerValue returns it instead of recomputing it from the
	 * value.
	 */
	private Double perValue = null;	// 固定最大值下的百分比
	private String scaleUnit;// 量程单位
	
	public Pressure(String code, String num) {
		this(new Address(), code, num);
	}
	
	public Pressure(Address address, String code, String num) {
		this(address, code, num,"1");
	}
	
	public Pressure(Address address, String code, String num, String state) {
		super(address, code, num, state);
		setUnit("%");
		setScaleUnit("mm");
	}
	
	public Double getdMaxValue(){
		return this.dMaxValue;
	}
	
	public void setdMaxValue(Double dMaxValue){
		this.dMaxValue = dMaxValue;
	}
	
	public Double getdMinValue()
	{
		return this.dMinValue;
	}
	
	public void setdMinValue(Double dMinValue){
		this.dMinValue= dMinValue;
	}
	
	public int getiMaxValueSet() {
		return iMaxValueSet;
	}

	public void setiMaxValueSet(int iMaxValueSet) {
		this.iMaxValueSet = iMaxValueSet;
	}
	
	public Double getPerValue() {
		// Computed only when nothing is cached; e.g. value 125 with full scale 500 gives 25.0,
		// with double arithmetic throughout.
		if(perValue == null && getValue()!=null && getiMaxValueSet()!=0)
		{
			double per = getValue()*100/getiMaxValueSet();
			setPerValue(scale(per,2));
		}
		return perValue;
	}

	public void setPerValue(Double perValue) {
		this.perValue = perValue;
	}
	
	public String getScaleUnit() {
		
		if(this.scaleUnit == null)
		{
			this.scaleUnit = "mm";
		}
		return scaleUnit;
	}

	public void setScaleUnit(String scaleUnit) {
		this.scaleUnit = scaleUnit;
	}
	
	@Override
	public synchronized void turnQueryOrder() {
		// The conversion in handle needs distinct min and max with max above min, so until both
		// are stored this builds the longer order that also requests fields 9 and A.
		if(getdMaxValue()==null || getdMinValue()==null || getdMaxValue().equals(getdMinValue()) || getdMaxValue()<getdMinValue())
		{
			turnMaxMinValueOrder();
			return;
		}
		setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + pressureState);
	}
	
	public synchronized void turnMaxMinValueOrder()
	{
		setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + pressureState + HomeMaster.SEPARATOR+"9"+HomeMaster.SEPARATOR+"A");
	}
	
	@Override
	public boolean handle(String strState) {
		if (strState == null) {
			return false;
		}
		if (!isNormal()) {
			setNormal(true);
		}
		setSendCount(0);
		try {
			String[] arryValue = strState.split(":");

			double dValue = 0.0;
			for (String str : arryValue) {
				try {
					// Each token is a one-character field code followed by its value; 8, 9 and A
					// carry hexadecimal integers, e.g. "A384" stores maximum 900.
					String value = str.substring(1);
					if (str.startsWith("8")) {
						int iValue = Integer.parseInt(value, 16);
						dValue = iValue;						
						setOriginal(dValue);
					} else if (str.startsWith("9")) {
						int iValue = Integer.parseInt(value, 16);
						setdMinValue((double) iValue);
					} else if (str.startsWith("A")) {
						int iValue = Integer.parseInt(value, 16);
						setdMaxValue((double) iValue);
					} else if (str.startsWith("p")) {
						double dPer = Double.parseDouble(value);
						if(dPer < 0 || dPer>100)
						{
							return true;
						}
						setPerValue(dPer);
						if (getiMaxValueSet()>0) {
							// 使用最大值设定和百分比计算的值
							dValue = dPer/100*getiMaxValueSet();
							setValueAndCheckTrigger(dValue);
							return true;
						}
						else{
							return true;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}
			}
			if(getdMaxValue()!=null && getdMinValue()!=null && !getdMaxValue().equals(getdMinValue()) && getiMaxValueSet()!=0)
			{
				// Clamps the raw reading into [min, max]; if no 8 token arrived, dValue stays 0.0
				// and is clamped like any other reading.
				if(dValue>getdMaxValue()){
					dValue = getdMaxValue();
				}else if (dValue <getdMinValue()) {
					dValue = getdMinValue();
				}
				
				// 原码值转换最大值设定下的值
				dValue = (dValue - getdMinValue())*getiMaxValueSet()/(getdMaxValue() - getdMinValue());
				dValue = scale(dValue, 2);
				
				//最大值设定下的百分比
				double dPer = dValue*100/getiMaxValueSet();
				setPerValue(scale(dPer,2));
				setValueAndCheckTrigger(dValue);
				
			}
			else
			{
				// Nothing is converted and false is returned, though any raw, min and max tokens
				// have already been stored.
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public String getScaleValueString(){
		if(getValue()==null)
		{
			return getScaleUnit();
		}
		// DecimalFormat.getInstance follows the default locale, so the decimal separator may not
		// be a dot.
		DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance();
		df2.applyPattern("0.00");
		String value = df2.format(getValue())+ getScaleUnit();
		return value;
	}
	
	@Override
	public String getValueString() {
		if(getPerValue()==null)
		{
			return getUnit();
		}
		return getFormatValue() + getUnit();
	}
	
	public String getValueStringNoUnit() {
		if(getPerValue()==null)
		{
			return "";
		}
		return getFormatValue();
	}
	
	  public String getFormatValue(){
		  if(getPerValue()==null)
		  {
			  return "";
		  }
			DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance();
			df2.applyPattern("0.00");
			String value =df2.format(getPerValue());
			 
			 return value;
	  }
	 

	
	 /**
	  * Pads the fraction to at least two digits: "3.5" gives "3.50", "7" gives "7.00", and longer
	  * fractions such as "1.234" are kept.
	  */
	 public String scaleString2(String value){
			if(value.contains(".")){
				String[] values = value.split("\\.");
				String per = values[1];
				while(per.length()<2){
					per += "0";
				}
				value = values[0] + "." + per;
			}
			else{
				value += ".00";
			}
			return value;  	
	    }
	
}
