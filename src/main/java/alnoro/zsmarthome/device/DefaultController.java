/*
 * Models a controller that asks for the states of all its members and decodes the replies.
 * turnAskState queries status code "7" with "0". handle splits the reply on ':' and keeps only
 * 3-character entries starting with '7'. When the second character is '0', the third character is
 * a bitmask for all members. Otherwise the second character selects one member by num and the
 * third character says whether it is off. Controller.handle then runs on the full reply.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.electrical.Electrical;

public class DefaultController extends Controller
{
	public DefaultController(String code, String num)
	{
		super(code, num);
	}

	public DefaultController(Address address, String code, String num)
	{
		super(address, code, num);
	}

	
	public void turnAskState()
	{
		String order=QUERY_HEAD+getCoding()+HomeMaster.SEPARATOR+DevState.STATUS+"0";
		setOrder(order);
	}
	@Override
	public boolean handle(String elesState)
	{
		String[] arrayEles = elesState.split(":");
		for (String eleState : arrayEles)
		{
			if(eleState.length()!=3)
			{
				continue;
			}
			char[]arrayChar=eleState.toCharArray();
			if(arrayChar[0]!='7')//查询状态的反馈
			{
				continue;
			}
			// getNumericValue maps a digit to 0–9 and a letter to 10–35, and that value is read as
			// bits.
			int bValue=Character.getNumericValue(arrayChar[2]);
			if(arrayChar[1]=='0')//对所有状态的设置
			{
				// A bit is used up only when a member with that num exists. For example, with
				// members 1 and 2 and value 5 (binary 101): num 0 has no member, member 1 takes
				// bit 1, then member 2 takes bit 0.
				for(int bit=0;bit<8;bit++)
				{
				Electrical ele=setElectricalState(bit, bValue);
				if(ele!=null)
				{
					bValue>>=1;
				}
				}
			}else
			{
				int index=Character.getNumericValue(arrayChar[1]);
				Electrical ele=this.getElectrical(index);
				if(ele!=null)
				{
					// A value of 0 means off with gear 4, and anything else means on with gear 3.
					// setGearChanged flags the change either way.
					if(bValue==0)
					{
						ele.setState(DevState.OFF);
						ele.setGear(4);
					}else
					{
						ele.setState(DevState.ON);
						ele.setGear(3);
					}
					ele.setGearChanged(true);
				}
			}
		}
		return super.handle(elesState);
	}

	public Electrical setElectricalState(int num,int bValue)
	{
		Electrical ele=this.getElectrical(num);
		if(ele!=null)
		{
			// In the bitmask a 0 bit means on and a 1 bit means off. The state is set only when it
			// differs from isWorking.
			int bState=bValue&1;
			if(bState==0)
			{
				if(!ele.isWorking())
				{
					ele.setState(DevState.ON);
				}
			}else if(bState==1)
			{
				if(ele.isWorking())
				{
					ele.setState(DevState.OFF);
				}
			}
		}
		return ele;
	}
	
}
