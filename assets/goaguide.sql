CREATE TABLE actions (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE categories (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE pois (_id INTEGER PRIMARY KEY, jalrono_id TEXT, name TEXT, address TEXT, phone TEXT, longitude REAL, latitude REAL, description TEXT, aux_d TEXT, price_txt TEXT, tip TEXT, key_image_jalrono_id TEXT, category_name TEXT, action_name TEXT, why TEXT, event_start_date TEXT, event_end_date TEXT);
CREATE TABLE poi_actions (poi_id INTEGER, action_id INTEGER);
CREATE TABLE poi_categories (poi_id INTEGER, category_id INTEGER);
CREATE TABLE image_details (_id INTEGER PRIMARY KEY, jalrono_id TEXT, poi_id INTEGER, name TEXT);

INSERT INTO actions VALUES (1, 'SOS'), (2, 'Events'), (3, 'Grab a Bite'), (4, 'Hit the Beach'), (5, 'Be Sporty'), (6, 'Go Shopping'), (7, 'Get Pampered'), (8, 'Party all Night'), (9, 'Get Wasted'), (10, 'Escape the Madness'), (11, 'Unique Experiences');

INSERT INTO categories VALUES (1, 'Beaches'), (2, 'Goan'), (3, 'Seafood'), (4, 'Clubs'), (5, 'Bars'), (6, 'Markets'), (7, 'Hospital'), (8, 'Police'), (9, 'Waterfalls'), (10, 'Heritage'), (11, 'Adventure'), (12, 'Spa'), (13, 'Festivals'), (14, 'Churches'), (15, 'Film');

INSERT INTO pois VALUES
(1, 'P001', 'Baga Beach', 'Baga, Bardez, North Goa', NULL, 73.7517, 15.5553, 'A lively stretch of sand north of Calangute, lined with shacks, water sports and night spots.', '<b>Open all day</b>', NULL, 'Go early for a quiet swim.', 'P001', 'Beaches', 'Hit the Beach', 'Shacks, water sports and night life on one beach', NULL, NULL),
(2, 'P002', 'Palolem Beach', 'Palolem, Canacona, South Goa', NULL, 74.0232, 15.0100, 'A crescent bay of calm water fringed by coconut palms in the far south.', '<b>Open all day</b>', NULL, NULL, NULL, 'Beaches', 'Hit the Beach', 'The calmest bay in Goa for a swim or a kayak', NULL, NULL),
(3, 'P003', 'Martin''s Corner', 'Binwaddo, Betalbatim, Salcete', NULL, 73.9227, 15.2916, 'Family-run restaurant known for its Goan curries and seafood.', '<b>Open daily for lunch and dinner</b>', '800', NULL, NULL, 'Goan', 'Grab a Bite', 'Goan classics in a family-run house', NULL, NULL),
(4, 'P004', 'O''Coqueiro', 'NH 66, Alto Porvorim, Bardez', NULL, 73.8247, 15.5277, 'Old highway restaurant, famous for its chicken cafreal.', '<b>Open daily</b>', '600', NULL, NULL, 'Goan', 'Grab a Bite', 'Where chicken cafreal is said to have been made popular', NULL, NULL),
(5, 'P005', 'Tito''s', 'Tito''s Lane, Baga, Bardez', NULL, 73.7526, 15.5559, 'The best known club of Baga, on the lane that took its name.', '<b>Open nightly</b>', NULL, NULL, 'P005', 'Clubs', 'Party all Night', 'A Goa night life name since the 1970s', NULL, NULL),
(6, 'P006', 'Club Cubana', 'Arpora Hill, Arpora, Bardez', NULL, 73.7655, 15.5665, 'Hilltop night club with a swimming pool.', '<b>Open nightly</b>', NULL, NULL, NULL, 'Clubs', 'Party all Night', 'Dance by the pool above the lights of Baga', NULL, NULL),
(7, 'P007', 'Anjuna Flea Market', 'Anjuna Beach, Anjuna, Bardez', NULL, 73.7407, 15.5734, 'Weekly market of clothes, jewellery and crafts by the sea.', '<b>Wednesdays, morning to sunset</b>', NULL, 'Bargain hard.', 'P007', 'Markets', 'Go Shopping', 'The flea market that started in the hippie days', NULL, NULL),
(8, 'P008', 'Mapusa Market', 'Mapusa, Bardez', NULL, 73.8089, 15.5915, 'Busy town market, biggest on Fridays, for spices, fruit and Goan sausages.', '<b>Fridays are market day</b>', NULL, NULL, NULL, 'Markets', 'Go Shopping', 'Where North Goa does its shopping', NULL, NULL),
(9, 'P009', 'Goa Medical College', 'Bambolim, Tiswadi', '108', 73.8585, 15.4628, 'The main public hospital of the state, with a casualty ward open day and night.', '<b>Open 24 hours</b>', NULL, NULL, NULL, 'Hospital', 'SOS', NULL, NULL, NULL),
(10, 'P010', 'Panaji Police Station', 'Panaji, Tiswadi', '100|112', 73.8278, 15.4989, 'Police station of the capital.', '<b>Open 24 hours</b>', NULL, NULL, NULL, 'Police', 'SOS', NULL, NULL, NULL),
(11, 'P011', 'Dudhsagar Falls', 'Sonaulim, Sanguem', NULL, 74.3143, 15.3144, 'Four-tiered waterfall on the Mandovi river, inside the Bhagwan Mahaveer sanctuary.', '<b>Best after the monsoon</b>', NULL, NULL, 'P011', 'Waterfalls', 'Escape the Madness', 'The milk-white falls in the Western Ghats', NULL, NULL),
(12, 'P012', 'Basilica of Bom Jesus', 'Old Goa, Tiswadi', NULL, 73.9116, 15.5009, 'World heritage church that holds the relics of St Francis Xavier.', '<b>Open daily</b>', NULL, NULL, 'P012', 'Heritage', 'Unique Experiences', 'The best known church of Old Goa', NULL, NULL),
(13, 'P013', 'Paragliding at Arambol', 'Arambol, Pernem', NULL, 73.7040, 15.6869, 'Tandem flights off the cliffs above the sweet water lake of Arambol.', '<b>October to May</b>', '2500', NULL, NULL, 'Adventure', 'Be Sporty', 'See the coast from the air', NULL, NULL),
(14, 'P014', 'Jiva Spa, Taj Exotica', 'Calwaddo, Benaulim, Salcete', NULL, 73.9247, 15.2499, 'Indian spa therapies in a beach resort.', '<b>Open daily</b>', NULL, NULL, NULL, 'Spa', 'Get Pampered', 'Ayurvedic treatments by the sea', NULL, NULL),
(15, 'P015', 'Joseph Bar', 'Gomes Pereira Road, Fontainhas, Panaji', NULL, 73.8322, 15.4974, 'A tiny old tavern in the Latin quarter, known for its feni cocktails.', '<b>Open evenings</b>', NULL, NULL, NULL, 'Bars', 'Get Wasted', 'Feni in the Latin quarter', NULL, NULL),
(16, 'P016', 'Christmas Midnight Mass', 'Church Square, Panaji', NULL, 73.8313, 15.4989, 'Midnight mass at the Church of Our Lady of the Immaculate Conception.', '<b>24 December, midnight</b>', NULL, NULL, NULL, 'Festivals', 'Events', 'Christmas on the steps of the white church', '2026-12-24', '2026-12-25'),
(17, 'P017', 'Goa Carnival', 'Panaji, Margao, Vasco and Mapusa', NULL, 73.8278, 15.4909, 'Four days of floats, music and dancing in the streets before Lent.', '<b>Parades in the afternoon</b>', NULL, NULL, NULL, 'Festivals', 'Events', 'King Momo takes over the towns', '2027-02-06', '2027-02-09'),
(18, 'P018', 'International Film Festival of India', 'Panaji', NULL, 73.8190, 15.4980, 'The national film festival, held in Panaji every November.', '<b>Screenings all day</b>', NULL, NULL, NULL, 'Film', 'Events', 'World cinema by the Mandovi', '2027-11-20', '2027-11-28');

INSERT INTO poi_actions VALUES (1, 4), (2, 4), (3, 3), (4, 3), (5, 8), (6, 8), (7, 6), (8, 6), (9, 1), (10, 1), (11, 10), (12, 11), (13, 5), (14, 7), (15, 9), (16, 2), (17, 2), (18, 2), (5, 9);

INSERT INTO poi_categories VALUES (1, 1), (2, 1), (3, 2), (3, 3), (4, 2), (5, 4), (6, 4), (7, 6), (8, 6), (9, 7), (10, 8), (11, 9), (12, 10), (12, 14), (13, 11), (14, 12), (15, 5), (16, 13), (16, 14), (17, 13), (18, 13), (18, 15);

INSERT INTO image_details VALUES (1, 'P001', 1, 'P001.jpg'), (2, 'P005', 5, 'P005.jpg'), (3, 'P007', 7, 'P007.jpg'), (4, 'P011', 11, 'P011.jpg'), (5, 'P012', 12, 'P012.jpg');
