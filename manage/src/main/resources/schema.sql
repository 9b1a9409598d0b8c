-- Run at every start: creates the tables that are missing and the seed rows.
CREATE TABLE IF NOT EXISTS power_sys_dict (
  dict_id INT AUTO_INCREMENT PRIMARY KEY,
  dept_id INT,
  hospital_name VARCHAR(100),
  sys_flag VARCHAR(50),
  sys_name VARCHAR(100),
  dict_area VARCHAR(100),
  hospital_tel VARCHAR(50),
  parent_id INT,
  sys_type VARCHAR(50),
  dict_sort INT,
  dict_status INT,
  dict_edit INT,
  remark VARCHAR(255),
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_dept (
  dept_id INT AUTO_INCREMENT PRIMARY KEY,
  dept_name VARCHAR(100),
  dept_code VARCHAR(50),
  dict_id INT,
  effective INT,
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_role (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(100),
  remark VARCHAR(255),
  show_record INT,
  download_record INT,
  effective INT,
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_user (
  user_id INT AUTO_INCREMENT PRIMARY KEY,
  user_name VARCHAR(50),
  user_pwd VARCHAR(255),
  name VARCHAR(50),
  user_sex INT,
  user_age INT,
  user_tel VARCHAR(50),
  user_email VARCHAR(100),
  user_position VARCHAR(100),
  role_id INT,
  dept_id VARCHAR(255),
  effective INT,
  remark VARCHAR(255),
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_menu (
  menu_id INT AUTO_INCREMENT PRIMARY KEY,
  menu_name VARCHAR(100),
  parent_id INT,
  method VARCHAR(255),
  menu_desc VARCHAR(50),
  sys_id INT,
  sys_flag VARCHAR(50),
  effective INT,
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_role_menu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT,
  menu_id INT,
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_user_menu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  menu_id INT,
  flag INT,
  creater VARCHAR(50), create_date VARCHAR(20), updater VARCHAR(50), update_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_notice (
  notice_id INT AUTO_INCREMENT PRIMARY KEY,
  notice_type_name VARCHAR(100),
  notice_type_flag VARCHAR(50),
  notice_title VARCHAR(255),
  notice_content TEXT,
  notice_send VARCHAR(50),
  notice_receive VARCHAR(50),
  notice_date VARCHAR(20),
  read_flag INT,
  parent_id INT,
  effective INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS power_log (
  log_id INT AUTO_INCREMENT PRIMARY KEY,
  content TEXT,
  creater VARCHAR(50),
  create_date VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_menu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100)
) DEFAULT CHARSET=utf8mb4;

-- The seed account admin (role 0); its password is admin123 in the stored form Base64.encode(MD5.KL(p)).
INSERT IGNORE INTO power_user (user_id, user_name, user_pwd, name, role_id, dept_id, effective)
VALUES (1, 'admin', 'EQxFw7/CjHPCtcKD', '管理员', 0, '', 1);
