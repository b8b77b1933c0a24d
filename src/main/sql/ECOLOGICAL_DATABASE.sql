-- ECOLOGICAL_DATABASE: schema and master rows of the shipped database (assets/ECOLOGICAL_DATABASE.db,
-- made by src/build/android.sh with sqlite3; DatabaseHelper copies it on first use).
-- Data columns are TEXT: every value is bound and read as text, and ints written through ContentValues
-- must still match text keys. Row ids are INTEGER PRIMARY KEY AUTOINCREMENT.
-- Language columns: Eng, Hin, Ban, Ass, Ori, Kan, Tel, Tam, Mal, Mar (DatabaseHelper.getLocalLanguage).
-- Sample data: real names of India; Hin in Devanagari, the other languages repeat the English name.
PRAGMA user_version = 1;
BEGIN;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

---------------------------------------------------------------------------------------------- masters

CREATE TABLE STATE_MASTER (SID TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT,
  Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
-- SID order follows the state icons of the state spinner; '00' is the prompt row shown first.
INSERT INTO STATE_MASTER (SID, Eng, Hin) VALUES
 ('00', 'Select State', 'राज्य चुनें'),
 ('01', 'Andhra Pradesh', 'आंध्र प्रदेश'),
 ('02', 'Arunachal Pradesh', 'अरुणाचल प्रदेश'),
 ('03', 'Assam', 'असम'),
 ('04', 'Bihar', 'बिहार'),
 ('05', 'Chhattisgarh', 'छत्तीसगढ़'),
 ('06', 'Jharkhand', 'झारखंड'),
 ('07', 'Karnataka', 'कर्नाटक'),
 ('08', 'Kerala', 'केरल'),
 ('09', 'Madhya Pradesh', 'मध्य प्रदेश'),
 ('10', 'Maharashtra', 'महाराष्ट्र'),
 ('11', 'Mizoram', 'मिज़ोरम'),
 ('12', 'Odisha', 'ओडिशा'),
 ('13', 'Rajasthan', 'राजस्थान'),
 ('14', 'Tamil Nadu', 'तमिलनाडु'),
 ('15', 'Uttar Pradesh', 'उत्तर प्रदेश'),
 ('16', 'Uttarakhand', 'उत्तराखंड'),
 ('17', 'West Bengal', 'पश्चिम बंगाल'),
 ('18', 'Goa', 'गोवा'),
 ('19', 'Telangana', 'तेलंगाना');

CREATE TABLE DIVISION_MASTER (SID TEXT, DID TEXT, Division TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT,
  Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO DIVISION_MASTER (SID, DID, Division, Eng, Hin) VALUES
 ('01', '01', 'Atmakur', 'Atmakur', 'आत्मकूर'),
 ('01', '02', 'Markapur', 'Markapur', 'मार्कापुर'),
 ('09', '01', 'Kanha', 'Kanha', 'कान्हा');

CREATE TABLE RANGE_MASTER (SID TEXT, DID TEXT, RID TEXT, "Range" TEXT, Eng TEXT, Hin TEXT, Ban TEXT,
  Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO RANGE_MASTER (SID, DID, RID, "Range", Eng, Hin) VALUES
 ('01', '01', '01', 'Atmakur', 'Atmakur', 'आत्मकूर'),
 ('01', '01', '02', 'Bairluty', 'Bairluty', 'बैरलूटी'),
 ('01', '02', '03', 'Yerragondapalem', 'Yerragondapalem', 'येर्रागोंडापालेम'),
 ('09', '01', '01', 'Kisli', 'Kisli', 'किसली');

CREATE TABLE BEAT_MASTER (SID TEXT, DID TEXT, RID TEXT, BID TEXT, BEAT_NAME TEXT, Eng TEXT, Hin TEXT,
  Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO BEAT_MASTER (SID, DID, RID, BID, BEAT_NAME, Eng, Hin) VALUES
 ('01', '01', '01', '01', 'Nallakaluva', 'Nallakaluva', 'नल्लाकालुवा'),
 ('01', '01', '01', '02', 'Siddhapuram', 'Siddhapuram', 'सिद्धापुरम'),
 ('01', '01', '02', '03', 'Nagaluty', 'Nagaluty', 'नागलूटी'),
 ('01', '02', '03', '04', 'Palutla', 'Palutla', 'पालुटला'),
 ('09', '01', '01', '01', 'Mukki', 'Mukki', 'मुक्की');

CREATE TABLE L019_DesignationList (ID INTEGER PRIMARY KEY AUTOINCREMENT, Code TEXT, Eng TEXT, Hin TEXT,
  Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO L019_DesignationList (Code, Eng, Hin) VALUES
 ('01', 'Forest Guard', 'वनरक्षक'),
 ('02', 'Forester', 'वनपाल'),
 ('03', 'Range Officer', 'वन परिक्षेत्र अधिकारी'),
 ('04', 'Volunteer', 'स्वयंसेवक');

-- Users add names here (member_details).
CREATE TABLE L020_MemberName (ID INTEGER PRIMARY KEY AUTOINCREMENT, Description TEXT);
INSERT INTO L020_MemberName (Description) VALUES ('Ramesh Kumar'), ('Lakshmi Devi'), ('Suresh Naik');

-- Sign codes: 01 shows the counts, 09 hides counts and age, others show the age (track_signs).
CREATE TABLE L01_PSIgn (CODE TEXT, Status TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT,
  Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO L01_PSIgn (CODE, Status, Eng, Hin) VALUES
 ('01', 'Direct Sighting', 'Direct Sighting', 'प्रत्यक्ष दर्शन'),
 ('02', 'Pugmark', 'Pugmark', 'पदचिह्न'),
 ('03', 'Scat', 'Scat', 'विष्ठा'),
 ('04', 'Scrape', 'Scrape', 'खुरचन'),
 ('09', 'Call', 'Call', 'आवाज़');

-- Sp_ID groups: 01 herbivores, 02 birds (vultures among them), 05 carnivores, 06 primates.
-- Eng1..Mar1 name the group; S<SID> = '1' flags an animal for that state.
CREATE TABLE L02_Animal (Sp_ID TEXT, AN_ID TEXT, Sp_Category TEXT, Common_name TEXT,
  Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT,
  Eng1 TEXT, Hin1 TEXT, Ban1 TEXT, Ass1 TEXT, Ori1 TEXT, Kan1 TEXT, Tel1 TEXT, Tam1 TEXT, Mal1 TEXT, Mar1 TEXT,
  S01 TEXT, S02 TEXT, S03 TEXT, S04 TEXT, S05 TEXT, S06 TEXT, S07 TEXT, S08 TEXT, S09 TEXT, S10 TEXT,
  S11 TEXT, S12 TEXT, S13 TEXT, S14 TEXT, S15 TEXT, S16 TEXT, S17 TEXT, S18 TEXT, S19 TEXT);
INSERT INTO L02_Animal (Sp_ID, AN_ID, Sp_Category, Common_name, Eng, Hin, Eng1, Hin1) VALUES
 ('01', '001', 'Mammal', 'Gaur', 'Gaur', 'गौर', 'Herbivore', 'शाकाहारी'),
 ('01', '002', 'Mammal', 'Sambar', 'Sambar', 'सांभर', 'Herbivore', 'शाकाहारी'),
 ('01', '003', 'Mammal', 'Chital', 'Chital', 'चीतल', 'Herbivore', 'शाकाहारी'),
 ('01', '004', 'Mammal', 'Wild Pig', 'Wild Pig', 'जंगली सूअर', 'Herbivore', 'शाकाहारी'),
 ('01', '012', 'Mammal', 'Asian Elephant', 'Asian Elephant', 'हाथी', 'Herbivore', 'शाकाहारी'),
 ('02', '017', 'Bird', 'Indian Peafowl', 'Indian Peafowl', 'मोर', 'Bird', 'पक्षी'),
 ('02', '018', 'Bird', 'Red Junglefowl', 'Red Junglefowl', 'लाल जंगली मुर्गा', 'Bird', 'पक्षी'),
 ('02', '020', 'Bird', 'White-rumped Vulture', 'White-rumped Vulture', 'सफ़ेद पीठ वाला गिद्ध', 'Bird', 'पक्षी'),
 ('02', '021', 'Bird', 'Indian Vulture', 'Indian Vulture', 'भारतीय गिद्ध', 'Bird', 'पक्षी'),
 ('05', '001', 'Mammal', 'Tiger', 'Tiger', 'बाघ', 'Carnivore', 'मांसाहारी'),
 ('05', '002', 'Mammal', 'Leopard', 'Leopard', 'तेंदुआ', 'Carnivore', 'मांसाहारी'),
 ('05', '003', 'Mammal', 'Dhole', 'Dhole', 'ढोल', 'Carnivore', 'मांसाहारी'),
 ('05', '004', 'Mammal', 'Sloth Bear', 'Sloth Bear', 'भालू', 'Carnivore', 'मांसाहारी'),
 ('06', '001', 'Mammal', 'Grey Langur', 'Grey Langur', 'लंगूर', 'Primate', 'वानर'),
 ('06', '002', 'Mammal', 'Rhesus Macaque', 'Rhesus Macaque', 'बंदर', 'Primate', 'वानर');
UPDATE L02_Animal SET S01 = '1', S09 = '1';

CREATE TABLE L018_ForestType (Status TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT,
  Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO L018_ForestType (Status, Eng, Hin) VALUES
 ('01', 'Dry Deciduous', 'शुष्क पर्णपाती'),
 ('02', 'Moist Deciduous', 'नम पर्णपाती'),
 ('03', 'Thorn Forest', 'कंटीला वन'),
 ('04', 'Plantation', 'वृक्षारोपण');

CREATE TABLE L017_TerrainType (Status TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT,
  Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO L017_TerrainType (Status, Eng, Hin) VALUES
 ('01', 'Flat', 'समतल'),
 ('02', 'Undulating', 'लहरदार'),
 ('03', 'Hilly', 'पहाड़ी'),
 ('04', 'Valley', 'घाटी');

CREATE TABLE Weather_Condition (Id TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT,
  Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO Weather_Condition (Id, Eng, Hin) VALUES
 ('01', 'Clear', 'साफ़'),
 ('02', 'Cloudy', 'बादल'),
 ('03', 'Light Rain', 'हल्की बारिश'),
 ('04', 'Foggy', 'कोहरा');

-- Abundance ratings; '0' means absent (frm3a).
CREATE TABLE Rating_Master (Rating TEXT);
INSERT INTO Rating_Master VALUES ('0'), ('1'), ('2'), ('3'), ('4');

-- Canopy classes; ID '1' is no canopy (frm3a).
CREATE TABLE Canopy_Master (ID TEXT, Canopy TEXT);
INSERT INTO Canopy_Master VALUES ('1', '0 %'), ('2', '1-25 %'), ('3', '26-50 %'), ('4', '51-75 %'),
 ('5', '76-100 %');

-- Code '01' must exist: a sign saved without age ('00') is joined as '01' when edited.
CREATE TABLE L022_TrackAgeType (Code TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT,
  Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT);
INSERT INTO L022_TrackAgeType (Code, Eng, Hin) VALUES
 ('01', 'Fresh (up to 1 day)', 'ताज़ा (1 दिन तक)'),
 ('02', 'Recent (2 to 7 days)', 'हाल का (2 से 7 दिन)'),
 ('03', 'Old (over 7 days)', 'पुराना (7 दिन से अधिक)');

-- Plant species per state (State = SID); users add rows (plt_details). Each state's list has a
-- No_Species row: the forms compare the scientific name with "No_Species".
CREATE TABLE Tree_Master (ID INTEGER PRIMARY KEY AUTOINCREMENT, State TEXT, Common_name TEXT,
  Scientific_name TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT,
  Mal TEXT, Mar TEXT);
CREATE TABLE Shrub_Master (ID INTEGER PRIMARY KEY AUTOINCREMENT, State TEXT, Common_name TEXT,
  Scientific_name TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT,
  Mal TEXT, Mar TEXT);
CREATE TABLE Herb_Master (ID INTEGER PRIMARY KEY AUTOINCREMENT, State TEXT, Common_name TEXT,
  Scientific_name TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT,
  Mal TEXT, Mar TEXT);
CREATE TABLE Grass_Master (ID INTEGER PRIMARY KEY AUTOINCREMENT, State TEXT, Common_name TEXT,
  Scientific_name TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT,
  Mal TEXT, Mar TEXT);
CREATE TABLE Weed_Master (ID INTEGER PRIMARY KEY AUTOINCREMENT, State TEXT, Common_name TEXT,
  Scientific_name TEXT, Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT,
  Mal TEXT, Mar TEXT);
CREATE TEMP TABLE s (T TEXT, C TEXT, N TEXT, H TEXT);
INSERT INTO s VALUES
 ('Tree', 'Teak', 'Tectona grandis', 'सागौन'),
 ('Tree', 'Tendu', 'Diospyros melanoxylon', 'तेंदू'),
 ('Tree', 'Mahua', 'Madhuca longifolia', 'महुआ'),
 ('Shrub', 'Kurchi', 'Holarrhena pubescens', 'कुटज'),
 ('Shrub', 'Dhawai', 'Woodfordia fruticosa', 'धावई'),
 ('Shrub', 'Marorphali', 'Helicteres isora', 'मरोड़फली'),
 ('Herb', 'Chakwad', 'Senna tora', 'चकवड़'),
 ('Herb', 'Chirchita', 'Achyranthes aspera', 'चिरचिटा'),
 ('Herb', 'Bala', 'Sida cordifolia', 'बला'),
 ('Grass', 'Doob', 'Cynodon dactylon', 'दूब'),
 ('Grass', 'Kans', 'Saccharum spontaneum', 'कांस'),
 ('Grass', 'Khus', 'Chrysopogon zizanioides', 'खस'),
 ('Weed', 'Lantana', 'Lantana camara', 'लैंटाना'),
 ('Weed', 'Parthenium', 'Parthenium hysterophorus', 'गाजर घास'),
 ('Weed', 'Mesquite', 'Prosopis juliflora', 'विलायती बबूल'),
 ('Tree', 'No_Species', 'No_Species', 'No_Species'),
 ('Shrub', 'No_Species', 'No_Species', 'No_Species'),
 ('Herb', 'No_Species', 'No_Species', 'No_Species'),
 ('Grass', 'No_Species', 'No_Species', 'No_Species'),
 ('Weed', 'No_Species', 'No_Species', 'No_Species');
CREATE TEMP TABLE st (State TEXT);
INSERT INTO st VALUES ('01'), ('09');
INSERT INTO Tree_Master (State, Common_name, Scientific_name, Eng, Hin)
 SELECT State, C, N, C, H FROM st, s WHERE T = 'Tree' ORDER BY State, s.rowid;
INSERT INTO Shrub_Master (State, Common_name, Scientific_name, Eng, Hin)
 SELECT State, C, N, C, H FROM st, s WHERE T = 'Shrub' ORDER BY State, s.rowid;
INSERT INTO Herb_Master (State, Common_name, Scientific_name, Eng, Hin)
 SELECT State, C, N, C, H FROM st, s WHERE T = 'Herb' ORDER BY State, s.rowid;
INSERT INTO Grass_Master (State, Common_name, Scientific_name, Eng, Hin)
 SELECT State, C, N, C, H FROM st, s WHERE T = 'Grass' ORDER BY State, s.rowid;
INSERT INTO Weed_Master (State, Common_name, Scientific_name, Eng, Hin)
 SELECT State, C, N, C, H FROM st, s WHERE T = 'Weed' ORDER BY State, s.rowid;
DROP TABLE s;
DROP TABLE st;

-- The other language columns repeat the English name.
UPDATE STATE_MASTER SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE DIVISION_MASTER SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE RANGE_MASTER SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE BEAT_MASTER SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE L019_DesignationList SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE L01_PSIgn SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE L02_Animal SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng,
  Ban1 = Eng1, Ass1 = Eng1, Ori1 = Eng1, Kan1 = Eng1, Tel1 = Eng1, Tam1 = Eng1, Mal1 = Eng1, Mar1 = Eng1;
UPDATE L018_ForestType SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE L017_TerrainType SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Weather_Condition SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE L022_TrackAgeType SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Tree_Master SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Shrub_Master SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Herb_Master SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Grass_Master SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;
UPDATE Weed_Master SET Ban = Eng, Ass = Eng, Ori = Eng, Kan = Eng, Tel = Eng, Tam = Eng, Mal = Eng, Mar = Eng;

------------------------------------------------------------------------ recorded survey tables (empty)
-- Key columns: Season, TYear, SID, DID, RID, BID (+ Transect, Replicate, Plot_No for plots).

CREATE TABLE Images_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT,
  DID TEXT, RID TEXT, BID TEXT, Trail TEXT, Transect TEXT, Replicate TEXT, PDate TEXT, PTime TEXT,
  FormType TEXT, ImageID TEXT, Latitude TEXT, Longitude TEXT);

CREATE TABLE EcoMemberDetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT,
  DID TEXT, RID TEXT, BID TEXT, Trail_No TEXT, PName TEXT, Designation TEXT, Phone TEXT);

CREATE TABLE Form1 (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Trail_No TEXT, TDate TEXT, Start_time TEXT, Total_length TEXT, End_time TEXT,
  Start_Longitude TEXT, Start_Latitude TEXT, One_yes TEXT, One_DataTime TEXT, One_seenstaf TEXT,
  One_Cubs TEXT, One_Age TEXT, Two_Conclusion TEXT, Two_Datetime TEXT, Three_Yes TEXT, Three_Date TEXT,
  Three_seenstaf TEXT, Three_Cubs TEXT, Three_Age TEXT, Four_Concl TEXT, Four_Date TEXT,
  Five_Tigers TEXT, Five_Leop TEXT, Five_Dhole TEXT, Five_Other TEXT, Six_Comments TEXT);

CREATE TABLE android_temp_saveTrack (ID INTEGER PRIMARY KEY AUTOINCREMENT, PUID TEXT, Distance TEXT,
  User TEXT, Season TEXT, SID TEXT, DID TEXT, RID TEXT, BID TEXT, Trail TEXT, Transect TEXT,
  Replicate TEXT, DDate TEXT);

-- Column order is fixed: OldData reads "Select *" by position (1, 3, 5, 7 names; 2, 4, 6, 8 numbers).
CREATE TABLE SOS_Number (ID INTEGER PRIMARY KEY AUTOINCREMENT, PersonOneName TEXT, PersonOneNo TEXT,
  PersonTwoName TEXT, PersonTwoNo TEXT, PersonThreeName TEXT, PersonThreeNo TEXT, PersonFourName TEXT,
  PersonFourNo TEXT, R_Date TEXT, UID TEXT);

CREATE TABLE EcoCarnivoreDetails (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT,
  SID TEXT, DID TEXT, RID TEXT, BID TEXT, Trail_No TEXT, Carnivor_SP TEXT, Sign TEXT, Forest TEXT,
  Terrain TEXT, Longitude TEXT, Latitude TEXT, PDate TEXT, Time TEXT, Remarks TEXT);

CREATE TABLE Form2 (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Date_P TEXT, Start_time TEXT, Weather TEXT,
  Trans_bearing TEXT, Trans_FType TEXT, Trans_TType TEXT, End_time TEXT, Walk TEXT,
  Start_Longitude TEXT, Start_Latitude TEXT, End_Longitude TEXT, End_Latitude TEXT);

CREATE TABLE Form2_MemberDetails (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT,
  SID TEXT, DID TEXT, RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, PName TEXT, Designation TEXT,
  Phone TEXT);

CREATE TABLE Form2_herbivoreDetails (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT,
  SID TEXT, DID TEXT, RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Herbivore_SP TEXT, Forest TEXT,
  Terrain TEXT, Bearing TEXT, Adult_with_young TEXT, Young_Seen TEXT, Angular_Distance TEXT,
  WalkBearing TEXT, Remarks TEXT, Distance_mtr TEXT, Longitude TEXT, Latitude TEXT, PDate TEXT,
  Time TEXT);

CREATE TABLE Form2_PLT (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT,
  DID TEXT, RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Plot_No TEXT, Plot_Val TEXT, Sample TEXT,
  Latitude TEXT, Longitude TEXT);

CREATE TABLE Form1_Signs (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT,
  DID TEXT, RID TEXT, BID TEXT, Trail TEXT, DDate TEXT, DTime TEXT, SignType TEXT, SpeciesType TEXT,
  Specie TEXT, No_of_Individuals TEXT, Male TEXT, Female TEXT, Young TEXT, Unknown TEXT, TrackAge TEXT,
  Remark TEXT, Latitude TEXT, Longitude TEXT, PointID TEXT, Type TEXT);

CREATE TABLE Form3A (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Plot_No TEXT, Plot_Val TEXT, Sample TEXT,
  Latitude TEXT, Longitude TEXT,
  TreeSpecie1 TEXT, TreeSpecie2 TEXT, TreeSpecie3 TEXT, TreeSpecie4 TEXT, TreeSpecie5 TEXT,
  TreeSpecie6 TEXT, TreeSpecie7 TEXT, TreeSpecie8 TEXT, TreeSpecie9 TEXT, TreeSpecie10 TEXT,
  TreeNumber1 TEXT, TreeNumber2 TEXT, TreeNumber3 TEXT, TreeNumber4 TEXT, TreeNumber5 TEXT,
  TreeNumber6 TEXT, TreeNumber7 TEXT, TreeNumber8 TEXT, TreeNumber9 TEXT, TreeNumber10 TEXT,
  ShrubSpecie1 TEXT, ShrubSpecie2 TEXT, ShrubSpecie3 TEXT, ShrubSpecie4 TEXT, ShrubSpecie5 TEXT,
  ShrubSpecie6 TEXT, ShrubSpecie7 TEXT, ShrubSpecie8 TEXT, ShrubSpecie9 TEXT, ShrubSpecie10 TEXT,
  ShrubNumber1 TEXT, ShrubNumber2 TEXT, ShrubNumber3 TEXT, ShrubNumber4 TEXT, ShrubNumber5 TEXT,
  ShrubNumber6 TEXT, ShrubNumber7 TEXT, ShrubNumber8 TEXT, ShrubNumber9 TEXT, ShrubNumber10 TEXT,
  WeedSpecie1 TEXT, WeedSpecie2 TEXT, WeedSpecie3 TEXT, WeedNumber1 TEXT, WeedNumber2 TEXT,
  WeedNumber3 TEXT, Canopy_Cover TEXT, Shrub_Abundance TEXT, Weed_Abundance TEXT, Forest_Type TEXT,
  Terrain_Type TEXT, Remarks TEXT, DDate TEXT, DTime TEXT);

CREATE TABLE Form3B (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Plot_No TEXT, Plot_Val TEXT, Sample TEXT,
  Latitude TEXT, Longitude TEXT, Wood_Cutting TEXT, Looping TEXT, Grass_Bamboo_Cutting TEXT,
  Human_Trail TEXT, People_Seen TEXT, Livestock_Seen TEXT, Remarks TEXT, DDate TEXT, Human_Sett TEXT,
  Human_SettCount TEXT, Human_Pop TEXT, Cattle_Pop TEXT, Goat_Pop TEXT, Other_Pop TEXT, NTFP TEXT,
  NTFP_Name1 TEXT, NTFP_Name2 TEXT, NTFP_Name3 TEXT, NTFP_Name4 TEXT, NTFP_Rate TEXT, OneYear TEXT,
  TwoYear TEXT, ThreeYear TEXT);

CREATE TABLE Form3C (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Plot_No TEXT, Plot_Val TEXT, Sample TEXT,
  Latitude TEXT, Longitude TEXT, Grass_Spp1 TEXT, Grass_Spp2 TEXT, Grass_Spp3 TEXT, Herb_Spp1 TEXT,
  Herb_Spp2 TEXT, Herb_Spp3 TEXT, Dry_Lf_litter TEXT, Dry_Grass TEXT, Green_grass TEXT,
  Herb_Small_Plant TEXT, Weeds TEXT, Bare_Ground TEXT, Remark TEXT, DDate TEXT);

-- Ani_10ount (sic) is the name both the writer and the reader use.
CREATE TABLE Form4 (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Replicate TEXT, Plot_No TEXT, Sample TEXT,
  Ani_1Name TEXT, Ani_1Count TEXT, Ani_2Name TEXT, Ani_2Count TEXT, Ani_3Name TEXT, Ani_3Count TEXT,
  Ani_4Name TEXT, Ani_4Count TEXT, Ani_5Name TEXT, Ani_5Count TEXT, Ani_6Name TEXT, Ani_6Count TEXT,
  Ani_7Name TEXT, Ani_7Count TEXT, Ani_8Name TEXT, Ani_8Count TEXT, Ani_9Name TEXT, Ani_9Count TEXT,
  Ani_10Name TEXT, Ani_10ount TEXT, Sheep_Goat TEXT, Latitude TEXT, Longitude TEXT, DDate TEXT);

-- Transect: CountAllForm("Form5") filters on it.
CREATE TABLE Form5 (ID INTEGER PRIMARY KEY AUTOINCREMENT, Season TEXT, TYear TEXT, SID TEXT, DID TEXT,
  RID TEXT, BID TEXT, Transect TEXT, Species TEXT, Forest_Type TEXT, Activity TEXT, VNumber TEXT,
  Observer_Name TEXT, V_Death TEXT, V_Nest TEXT, Nest_Trees TEXT, Nest_Cliff TEXT, Remarks TEXT,
  Date_P TEXT);

COMMIT;
