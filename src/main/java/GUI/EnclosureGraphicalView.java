/*
 * Lays out a two-column status panel for one enclosure, with icons in column 0 and counts and
 * per-element status text in column 1. The constructor fetches the extended and basic enclosure
 * status from the helper and builds the UI at once. Whenever the extended status is present, it
 * supplies the counts and element arrays. Otherwise the basic status does, with a voltage count of
 * 0. Temperature, fan and power supply sections always appear, but the voltage section appears
 * only with extended status. One row counter runs across all sections, and
 * getEnclosureElementStatus turns each element's status code into text.
 */
package GUI;

import GUIHelper.EnclosureHelper;

import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_FAN_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_POWER_SUPPLY_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_TEMP_SENSOR_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_VOLTAGE_SENSOR_STATUS_T;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class EnclosureGraphicalView extends JPanel
{
	private EnclosureHelper 		m_enclHelper = null;
	/**
	 * When non-null, this extended status takes precedence over the basic status everywhere in
	 * buildUI.
	 */
	private SL_ENCL_STATUS_EX_T 	m_slEnclStatusEx = null;
	private SL_ENCL_STATUS_T		m_slEnclStatus = null;
	
	
	public EnclosureGraphicalView(EnclosureHelper enclHelper)
	{
		m_enclHelper = enclHelper;
		m_slEnclStatusEx = m_enclHelper.getEnclosureStatusEx();
		m_slEnclStatus = m_enclHelper.getEnclosureStatus();
		buildUI();
	}
	
	/**
	 * Builds the Graphical View UI for the node selected
	 */
	private void buildUI()
	{
		//Set this panel's layout manager
		setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		//Temperature Devices
		
		int rowIndex = 0;
		
		//Adding Temperature Icon First
		constraints.gridx = 0;
		// rowIndex advances once per added row, so each section starts below the last. With 2
		// temperature sensors and 1 fan, the temperature header sits on row 0, its sensors on rows
		// 1 and 2, the fan header on row 3 and fan 1 on row 4.
		constraints.gridy = rowIndex;
		constraints.anchor = GridBagConstraints.WEST;
		// Header rows get 10 pixels above and below; element rows in the loops use zero vertical
		// insets so they sit close under their header.
		constraints.insets = new Insets(10,30,10,0);
		this.add(new JLabel(Resource.getImage("LABEL_TEMPERATURE_ICON"), JLabel.LEFT),constraints);
		
		//Temperature Sensors Label
		constraints.insets = new Insets(10,10,10,0);
		constraints.gridx = 1;
			
		int enclUItemCount;
		SL_TEMP_SENSOR_STATUS_T []m_slTempSensorStatus = null;
		int temp, fan, power, voltage;
		// Each count is read once here and serves both as the header text and as the loop bound
		// below.
		if(m_slEnclStatusEx != null){
			temp = (int)m_slEnclStatusEx.getTemperatureSensorCount();
			fan = (int)m_slEnclStatusEx.getFanCount();
			power = (int)m_slEnclStatusEx.getPowerSupplyCount();
			voltage = (int)m_slEnclStatusEx.getVoltageSensorCount();
		}
		else{
			temp = (int)m_slEnclStatus.gettsCount();
			fan = (int) m_slEnclStatus.getfanCount();
			power = (int) m_slEnclStatus.getpsCount();
			// The basic status offers no voltage count, and the voltage section is skipped
			// entirely without extended status.
			voltage = 0;
		}
		add(new JLabel(Resource.getString("LABEL_TEMPERATURE_SENSORS")+": "+temp), constraints);
		
		// With a count of 0, only the header row is shown and no status array is fetched.
		if(temp> 0)
		{
			//Traverse through the temperature sensor array and display
			if(m_slEnclStatusEx != null)
				m_slTempSensorStatus = m_slEnclStatusEx.getTemperatureSensorStatus();
			else{
				m_slTempSensorStatus = m_slEnclStatus.gettsStatus();
			}

			enclUItemCount = temp;
			int status;
			// Labels number elements from 1 while the array is indexed from 0; the array must hold
			// at least temp entries.
			for(int i =0 ; i < enclUItemCount; i++)
			{
				rowIndex++;
				constraints.gridy = rowIndex;
				constraints.insets = new Insets(0,10,0,0);
				StringBuffer sensor = new StringBuffer(Resource.getString("LABEL_SENSOR_TEXT"));
				sensor.append(" "+(i+1)+": ");
				status = m_slTempSensorStatus[i].gettempSensorStatusVal();
				sensor.append(getEnclosureElementStatus(status));
				add(new JLabel(sensor.toString()), constraints);
			}
		}
		
		//Fans
		
		//Adding Fan Icon First
		constraints.gridx = 0;
		rowIndex = rowIndex+1;
		constraints.gridy = rowIndex;
		constraints.insets = new Insets(10,30,10,0);
		this.add(new JLabel(Resource.getImage("LABEL_FAN_ICON"), JLabel.LEFT),constraints);
		
		//Fans Label
		constraints.insets = new Insets(10,10,10,0);
		constraints.gridx = 1;
					
		add(new JLabel(Resource.getString("LABEL_FANS_TEXT")+": "+fan), constraints);
		
		if(fan > 0)
		{
			// Fan entries come from the cooling status of the extended data, or from the fan
			// status of the basic data.
			SL_FAN_STATUS_T []m_slFanStatus = m_slEnclStatusEx != null ? m_slEnclStatusEx.getCoolingStatus() : m_slEnclStatus.getfanStatus();
			enclUItemCount = fan;
			int status;
			for(int i = 0 ; i < enclUItemCount; i++)
			{
				rowIndex++;
				constraints.gridy = rowIndex;
				constraints.insets = new Insets(0,10,0,0);
				StringBuffer fanText = new StringBuffer(Resource.getString("LABEL_FAN_TEXT"));
				fanText.append(" "+(i+1)+": ");
				status = m_slFanStatus[i].getfanStatusVal();
				fanText.append(getEnclosureElementStatus(status));
				add(new JLabel(fanText.toString()), constraints);
			}
		}
		
		//Power Supply
		
		//Adding Power Icon First
		constraints.gridx = 0;
		// As with fans, the power section returns to column 0 and a fresh row for its icon.
		rowIndex = rowIndex+1;
		constraints.gridy = rowIndex;
		constraints.insets = new Insets(10,30,10,0);
		this.add(new JLabel(Resource.getImage("LABEL_POWER_ICON"), JLabel.LEFT),constraints);

		//Power Sensors Label
		constraints.insets = new Insets(10,10,10,0);
		constraints.gridx = 1;
		
		add(new JLabel(Resource.getString("LABEL_POWERS_TEXT")+": "+power), constraints);
		
		if(power > 0)
		{
			SL_POWER_SUPPLY_STATUS_T []m_slPowerSupplyStatus = m_slEnclStatusEx != null ? m_slEnclStatusEx.getPowerSupplyStatus() : m_slEnclStatus.getpsStatus();
			enclUItemCount = power;
			int status;
			for(int i = 0; i < enclUItemCount; i++)
			{
				rowIndex++;
				constraints.gridy = rowIndex;
				constraints.insets = new Insets(0,10,0,0);
				StringBuffer power_sensor = new StringBuffer(Resource.getString("LABEL_POWER_TEXT"));
				power_sensor.append(" "+(i+1)+": ");
				status = m_slPowerSupplyStatus[i].getpsStatusVal();
				power_sensor.append(getEnclosureElementStatus(status));
				add(new JLabel(power_sensor.toString()), constraints);
			}
		}
		
		//Voltage Sensors
		if(m_slEnclStatusEx != null)
		{
			//Adding Voltage Sensor Icon first
			constraints.gridx = 0;
			// This section exists only with extended status, since only that status provides
			// voltage sensor data.
			rowIndex = rowIndex+1;
			constraints.gridy = rowIndex;
			constraints.insets = new Insets(10,30,0,0);
			this.add(new JLabel(Resource.getImage("LABEL_VOLTAGE_ICON"), JLabel.LEFT),constraints);
	
			//Voltage Sensors Label
			constraints.insets = new Insets(10,10,10,0);
			constraints.gridx = 1;
			
			add(new JLabel(Resource.getString("LABEL_VOLTAGE_SENSORS_TEXT")+": "+voltage), constraints);
			
			if(voltage > 0)
			{
				SL_VOLTAGE_SENSOR_STATUS_T []m_slVoltageSensorStatus = m_slEnclStatusEx.getVoltageSensorStatus();
				// Each voltage sensor takes three rows (name, status and voltage), so 2 sensors
				// add six rows after the header.
				for(int i =0; i < voltage; i++)
				{
					//************ NAME ************
					rowIndex++;
					constraints.gridy = rowIndex;
					// gridx is reset to 1 on each pass so the name row stays in the text column.
					constraints.gridx = 1;
					constraints.insets = new Insets(10,10,0,0); 
					add(new JLabel(Resource.getString("LABEL_VOLTAGE_SENSOR")+" "+(i+1)), constraints);
			
					constraints.insets = new Insets(0,50,0,0); //increase the left inset to line up the items below name
					
					//************ STATUS ************
					rowIndex++;
					constraints.gridy = rowIndex;
					StringBuffer statusLabel = new StringBuffer( Resource.getString("LABEL_STATUS_TEXT") );
					statusLabel.append(": ");
					statusLabel.append(getEnclosureElementStatus(m_slVoltageSensorStatus[i].getVoltageSensorStatusVal()));
					
					add(new JLabel(statusLabel.toString()), constraints);
					
					//************ VOLTAGE ************
					rowIndex++;
					constraints.gridy = rowIndex;
					StringBuffer voltageLabel = new StringBuffer( Resource.getString("LABEL_VOLTAGE_TEXT") );
					voltageLabel.append(": ");
					// The sign is appended apart from the magnitude, so a reading of 12 flagged
					// negative shows as -12 followed by the VOLT resource text.
					voltageLabel.append(m_slVoltageSensorStatus[i].isVoltageIsInNegative() ? "-" : "");
					voltageLabel.append(m_slVoltageSensorStatus[i].getVoltageInVolts());
					voltageLabel.append(Resource.getString("VOLT", "V"));
					
					add(new JLabel(voltageLabel.toString()), constraints);
				}
			}
		}
	}
	
	/**
	 * This method will return the display text for an enclosure element status
	 * @param status the element status value
	 * @return the status text, or an empty string for unknown values
	 */
	private String getEnclosureElementStatus(int status)
	{
		// Codes 1 through 7 each map to their own resource string. Any other code, including 0,
		// leaves this empty string, so the label ends with just its separator.
		String enclStatusStr = "";
		
		switch(status)
		{
			case 1:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_OK");
				break;
				
			case 2:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_CRITICAL");
				break;
				
			case 3:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_NONCRITICAL");
				break;
				
			case 4:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_UNRECOVERABLE");
				break;
				
			case 5:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_NOT_INSTALLED");
				break;
				
			case 6:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_UNKNOWN");
				break;
				
			case 7:
				enclStatusStr = Resource.getString("ENCL_ELEMSTATUS_NOT_AVAILABLE");
				break;
		}
		return enclStatusStr;
	}
}

//EOF
